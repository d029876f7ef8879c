/*
 * Adds no fields or methods; every member it has comes from BaseBean.
 */
package com.ralveza.caiwoapp.app.bean;

public class FuJinDeDiBean extends BaseBean {
}
