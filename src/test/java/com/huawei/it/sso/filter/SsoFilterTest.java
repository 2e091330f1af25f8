package com.huawei.it.sso.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/** The W3 SSO filter: a request with no SSO cookie goes to the SSO login page (back to itself), not on to the page; excluded pages pass. */
public class SsoFilterTest {

    @Test
    public void requestWithoutSsoCookieIsSentToLogin() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("isredirect", "true");
        params.put("exclusions", "http://app.example/public/*");
        SsoFilter filter = new SsoFilter();
        filter.init(fake(FilterConfig.class, params));

        Map<String, Object> seen = run(filter, "http://app.example/portal/home.jsp");
        String back = URLEncoder.encode("http://app.example/portal/home.jsp?page=2", "utf-8");
        assertTrue(String.valueOf(seen.get("sendRedirect")),
                String.valueOf(seen.get("sendRedirect")).startsWith("https://sso.example/sso/?"));
        assertTrue(String.valueOf(seen.get("sendRedirect")), String.valueOf(seen.get("sendRedirect")).endsWith(back + "&msg=0"));
        assertNull(seen.get("chain"));

        seen = run(filter, "http://app.example/public/about.jsp");
        assertNull(seen.get("sendRedirect"));
        assertEquals(Boolean.TRUE, seen.get("chain"));
    }

    private static Map<String, Object> run(SsoFilter filter, String url) throws Exception {
        final Map<String, Object> seen = new HashMap<String, Object>();
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("getRequestURL", new StringBuffer(url));
        request.put("getParameterNames", Collections.enumeration(Collections.singleton("page")));
        request.put("getParameter", "2");
        request.put("getParameterValues", new String[] {"2"});
        filter.doFilter(fake(HttpServletRequest.class, request), fake(HttpServletResponse.class, seen),
                new FilterChain() {
                    @Override
                    public void doFilter(ServletRequest req, ServletResponse res) {
                        seen.put("chain", Boolean.TRUE);
                    }
                });
        return seen;
    }

    /** A servlet object answering from the map; a response's calls are recorded in it. */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, final Map<String, ?> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                String name = method.getName();
                if (type == HttpServletResponse.class && args != null && args.length == 1) {
                    ((Map<String, Object>) answers).put(name, args[0]);
                    return null;
                }
                if (name.equals("getInitParameter")) {
                    return answers.get(args[0]);
                }
                Object answer = answers.get(name);
                if (answer == null && method.getReturnType() == boolean.class) {
                    return false;
                }
                return answer;
            }
        });
    }
}
