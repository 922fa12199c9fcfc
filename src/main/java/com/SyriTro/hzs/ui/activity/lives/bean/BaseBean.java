/*
 * Serializable root for the beans here. Its fixed serialVersionUID covers only this class, not
 * subclasses.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.io.Serializable;

/**
 * 类:BaseBean
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 407724677531788876L;
}
