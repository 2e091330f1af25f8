/*
 * Concrete SSO filter built on SsoFilterPub. Its initialization, destruction and three request
 * hooks all have empty bodies, so it adds no work of its own at any of those points. Code placed
 * in doAfterSsoInfoBuilt, doAfterSsoInfoCleared or doOthersInFilter runs wherever SsoFilterPub
 * invokes them, and each of these hooks may throw Exception.
 */
package com.huawei.it.sso.filter;

import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class SsoFilter extends SsoFilterPub {

    /**
     * @see com.huawei.it.sso.filter.SsoFilterPub#initFilter(javax.servlet.FilterConfig)
     */
    public void initFilter(FilterConfig config) throws ServletException {

    }

    /**
     * @see com.huawei.it.sso.filter.SsoFilterPub#destroy()
     */
    public void destroy() {

    }

    /**
     * @see com.huawei.it.sso.filter.SsoFilterPub#doAfterSsoInfoCleared(javax.servlet.ServletRequest,
     *      javax.servlet.ServletResponse)
     */
    public void doAfterSsoInfoCleared(ServletRequest request, ServletResponse response) throws Exception {

    }

    /**
     * @see com.huawei.it.sso.filter.SsoFilterPub#doAfterSsoInfoBuilt(javax.servlet.ServletRequest,
     *      javax.servlet.ServletResponse)
     */
    public void doAfterSsoInfoBuilt(ServletRequest request, ServletResponse response) throws Exception {

    }

    /**
     * @see com.huawei.it.sso.filter.SsoFilterPub#doOthersInFilter(javax.servlet.ServletRequest,
     *      javax.servlet.ServletResponse)
     */
    public void doOthersInFilter(ServletRequest request, ServletResponse response) throws Exception {

    }

    public static void main(String[] args) {

    }

}
