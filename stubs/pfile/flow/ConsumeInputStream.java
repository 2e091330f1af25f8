/*
 * Stand-in for the flow engine of the Microsoft Rights Management (RMS) SDK for Android, which no
 * registry serves: only what the app's RMS code (minotor.RmsInputStream) calls. There is no RMS
 * engine here: creating a flow fails, and the caller reports that failure to its callback.
 */
package pfile.flow;

import java.io.InputStream;

import minotor.ConsentRequester;
import minotor.TokenProvider;

/** The operation of a consume flow: a protected stream to open, with who supplies tokens and consents. */
public class ConsumeInputStream {
    private final InputStream inputStream;
    private final String fileExtension;
    private final int protectionLevel;
    private final TokenProvider tokenProvider;
    private final ConsentRequester consentRequester;

    public ConsumeInputStream(InputStream inputStream, int protectionLevel, TokenProvider tokenProvider,
            ConsentRequester consentRequester) {
        this(inputStream, null, protectionLevel, tokenProvider, consentRequester);
    }

    public ConsumeInputStream(InputStream inputStream, String fileExtension, int protectionLevel,
            TokenProvider tokenProvider, ConsentRequester consentRequester) {
        this.inputStream = inputStream;
        this.fileExtension = fileExtension;
        this.protectionLevel = protectionLevel;
        this.tokenProvider = tokenProvider;
        this.consentRequester = consentRequester;
    }
}
