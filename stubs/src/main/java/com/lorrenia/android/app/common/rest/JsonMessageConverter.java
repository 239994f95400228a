// Stands in for the JSON converter of the maker's shared Android library (com.lorrenia.android.app.common):
// Spring's Gson converter that writes JSON and also reads JSON replies labelled text/plain or text/html.
package com.lorrenia.android.app.common.rest;

import org.springframework.http.MediaType;
import org.springframework.http.converter.json.GsonHttpMessageConverter;

import java.util.Arrays;

public class JsonMessageConverter extends GsonHttpMessageConverter {

    public JsonMessageConverter() {
        // The first type is the Content-Type of the bodies this converter writes.
        setSupportedMediaTypes(Arrays.asList(new MediaType("application", "json", DEFAULT_CHARSET),
                new MediaType("text", "plain", DEFAULT_CHARSET), new MediaType("text", "html", DEFAULT_CHARSET)));
    }
}
