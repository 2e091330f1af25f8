package com.huawei.byod.sdk.server;

import java.util.Random;

/**
 * DNS query back item DataModel.
 *
 */
public final class AccessEntry {

    /**
     * IP and domain name entity.
     *
     */
    public static class IpEntity {

        /**
         * ip address info.
         */
        final String ip;
        /**
         * domain name info.
         */
        final String domain;

        @SuppressWarnings("unused")
        private IpEntity() {
            ip = null;
            domain = null;
        }

        public IpEntity(String ip, String domain) {
            this.ip = ip;
            this.domain = domain;
        }
    }

    /**
     * AccessEntry constructor.
     *
     * @param ip
     *            access ip address.
     * @param domain
     *            access domain name.
     * @param backIp
     *            back ip addresses array.
     * @param areaIp
     *            area ip addresses array.
     * @param desc
     *            access domain description info.
     */
    public AccessEntry(String ip, String domain, String[] backIp,
            String[] areaIp, String desc) {
        this.ip = ip;
        this.domain = domain;
        this.backIps = backIp;
        this.areaIps = areaIp;
        this.desc = desc;
    }

    /**
     * details infomation.
     */
    private String desc;

    /**
     * back ip address array.
     */
    private String[] backIps;

    /**
     * area ip address array.
     */
    private String[] areaIps;

    /**
     * access ip address.
     */
    private String ip;
    /**
     * access domain name.
     */
    private String domain;

    private AccessEntry() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj) {
            return false;
        }

        if (this.getClass() != obj.getClass()) {
            return false;
        }

        AccessEntry other = (AccessEntry) obj;
        if (null == this.domain) {
            if (null != other.domain) {
                return false;
            }
        } else if (!this.domain.equals(other.domain)) {
            return false;
        }

        if (null == this.ip) {
            if (null != other.ip) {
                return false;
            }
        } else if (!this.ip.equals(other.ip)) {
            return false;
        }
        return true;
    }

    /**
     * get area ip address.
     *
     * @return a random entry of the areaIps.
     */
    public String getAreaIp() {
        if (null == this.areaIps || 0 == this.areaIps.length) {
            return null;
        }

        int length = this.areaIps.length;
        int seq = new Random().nextInt(length) % (length + 1);
        return this.areaIps[seq];
    }

    /**
     * get back ip address.
     *
     * @return a random entry of the backIps.
     */
    public String getBackIp() {
        if (null == this.backIps || 0 == this.backIps.length) {
            return null;
        }

        int length = this.backIps.length;
        int seq = new Random().nextInt(length) % (length + 1);
        return this.backIps[seq];
    }

    /**
     * get domain name.
     *
     * @return Returns the domain.
     */
    public String getDomain() {
        return this.domain;
    }

    /**
     * get ip address.
     *
     * @return Returns the ip.
     */
    public String getIp() {
        return this.ip;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((null == this.domain) ? 0 : this.domain.hashCode());
        result = prime * result
                + ((null == this.ip) ? 0 : this.ip.hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("ip:").append(this.ip).append(";domain:").append(this.domain)
                .append(";desc:").append(this.desc);
        return sb.toString();
    }
}
