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

    public FormMessageConverter() {
        // Form fields are UTF-8 by default, but the stock text part converter writes ISO-8859-1, which
        // loses Chinese text in multipart posts.
        StringHttpMessageConverter text = new StringHttpMessageConverter(Charset.forName("UTF-8"));
        text.setWriteAcceptCharset(false);
        List<HttpMessageConverter<?>> parts = new ArrayList<HttpMessageConverter<?>>();
        parts.add(new ByteArrayHttpMessageConverter());
        parts.add(text);
        parts.add(new ResourceHttpMessageConverter());
        setPartConverters(parts);
    }
}
