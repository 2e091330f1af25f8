package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

/**
 * An emoji package as the server lists it (packId, name, icon url, type); the EMOTICON_PKG table keeps the downloaded ones.
 */
public class EmoticonPkg {

    private Long id;
    private Integer packId;
    private String name;
    private String url;
    private Integer type;

    public EmoticonPkg() {
    }

    public EmoticonPkg(Long id) {
        this.id = id;
    }

    public EmoticonPkg(Long id, Integer packId, String name, String url, Integer type) {
        this.id = id;
        this.packId = packId;
        this.name = name;
        this.url = url;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPackId() {
        return packId;
    }

    public void setPackId(Integer packId) {
        this.packId = packId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
