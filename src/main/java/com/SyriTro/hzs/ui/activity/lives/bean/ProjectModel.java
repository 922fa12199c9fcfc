/*
 * Holds a Category list and two ProModel lists, project and list, each created empty, along with
 * next.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

public class ProjectModel extends BaseBean {
    public List<Category> category = new ArrayList<>();
    public List<ProModel> project = new ArrayList<>();
    public List<ProModel> list = new ArrayList<>();
    public int next;
}
