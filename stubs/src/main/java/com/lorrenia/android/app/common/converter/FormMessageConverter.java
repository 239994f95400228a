// Stands in for the form converter of the maker's shared Android library (com.lorrenia.android.app.common):
// Spring's form converter, writing urlencoded and multipart bodies in UTF-8.
package com.lorrenia.android.app.common.converter;

import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.ResourceHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class FormMessageConverter extends FormHttpMessageConverter {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public FormMessageConverter() {
        setCharset(UTF8);
        // The stock text part converter writes ISO-8859-1, which loses Chinese text in multipart posts.
        List<HttpMessageConverter<?>> parts = new ArrayList<HttpMessageConverter<?>>();
        parts.add(new ByteArrayHttpMessageConverter());
        parts.add(new StringHttpMessageConverter(UTF8));
        parts.add(new ResourceHttpMessageConverter());
        setPartConverters(parts);
    }
}
