/*
 * A runtime-retained field annotation holding one string value, so the value can be read by
 * reflection while the program runs.
 */
package com.SyriTro.hzs.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamNames {
    String value();
}
