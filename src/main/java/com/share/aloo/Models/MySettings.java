package com.share.aloo.Models;

/**
 * One server setting, looked up by its key; field names match the JSON keys.
 */
public class MySettings {
    /**
     * Both are text; the key is compared as given, and the value must be parsed by whoever reads
     * it.
     */
    private String code_key;
    private String value;

    public String getCode_key() {
        return code_key;
    }

    public void setCode_key(String code_key) {
        this.code_key = code_key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
