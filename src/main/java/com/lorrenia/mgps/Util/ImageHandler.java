package com.lorrenia.mgps.Util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

public class ImageHandler {

    /**
     * Framework Fragment under the short names its subclasses use: each real callback calls its
     * short-named hook, whose default calls the real super method, so a subclass overrides the
     * hook and calls super on it.
     */
    public static class AdFragment extends Fragment {

        public Activity i() {
            return getActivity();
        }

        public Resources j() {
            return getResources();
        }

        public String a(int resId) {
            return getString(resId);
        }

        public String a(int resId, Object... formatArgs) {
            return getString(resId, formatArgs);
        }

        @Override
        public final void onAttach(Activity activity) {
            a(activity);
        }

        public void a(Activity activity) {
            super.onAttach(activity);
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            a(savedInstanceState);
        }

        public void a(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public final void onActivityResult(int requestCode, int resultCode, Intent data) {
            a(requestCode, resultCode, data);
        }

        public void a(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public final void setUserVisibleHint(boolean visible) {
            b(visible);
        }

        public void b(boolean visible) {
            super.setUserVisibleHint(visible);
        }

        @Override
        public final void onResume() {
            t();
        }

        public void t() {
            super.onResume();
        }

        @Override
        public final void onPause() {
            c();
        }

        public void c() {
            super.onPause();
        }

        @Override
        public final void onDestroyView() {
            e();
        }

        public void e() {
            super.onDestroyView();
        }

        @Override
        public final void onDestroy() {
            v();
        }

        public void v() {
            super.onDestroy();
        }
    }
}
