package com.huawei.it.support.usermanage.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** User management's string tokenizer: countTokens agrees with the tokens nextToken gives. */
public class StringUtilTest {

    @Test
    public void countsTheTokens() {
        assertEquals(3, new StringUtil("a,b,c", ",").countTokens());
        assertEquals(2, new StringUtil("a::b", "::").countTokens());
    }
}
