package com.ralveza.caiwoapp.app.bean;

/** Reply to a field-survey request (house_pinggu/field_survey_data). */
public class ShiKanBean extends BaseBean {
}
