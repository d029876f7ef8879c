/*
 * Adds no fields to BaseBean, so a value of this type carries only what BaseBean defines.
 */
package com.ralveza.caiwoapp.app.bean;

public class CreateGongHaiBean extends BaseBean {
}
