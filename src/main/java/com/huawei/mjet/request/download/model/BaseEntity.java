package com.huawei.mjet.request.download.model;

/**
 * Download records kept by MPDbManager; the id column is their key.
 */
public class BaseEntity {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
