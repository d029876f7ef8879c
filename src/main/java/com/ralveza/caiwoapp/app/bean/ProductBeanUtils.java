package com.ralveza.caiwoapp.app.bean;

/** One choice of a multi-select list (name and "select"/"unselect"), as ProductSelectPopup shows it. */
public class ProductBeanUtils {
    private String name;
    private String select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }
}
