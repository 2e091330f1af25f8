package com.huawei.anyoffice.web.download;

import org.apache.http.impl.auth.NTLMEngine;
import org.apache.http.impl.auth.NTLMEngineException;

import java.lang.reflect.Constructor;

/**
 * The NTLM message engine for downloads behind NTLM: HttpClient's own engine, which the library
 * keeps package-private.
 */
public class NTLMEngineImpl implements NTLMEngine {
    private final NTLMEngine engine;

    public NTLMEngineImpl() {
        try {
            Constructor<?> constructor = Class.forName("org.apache.http.impl.auth.NTLMEngineImpl").getDeclaredConstructor();
            constructor.setAccessible(true);
            engine = (NTLMEngine) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("HttpClient's NTLM engine is missing", e);
        }
    }

    @Override
    public String generateType1Msg(String domain, String workstation) throws NTLMEngineException {
        return engine.generateType1Msg(domain, workstation);
    }

    @Override
    public String generateType3Msg(String username, String password, String domain, String workstation,
            String challenge) throws NTLMEngineException {
        return engine.generateType3Msg(username, password, domain, workstation, challenge);
    }
}
