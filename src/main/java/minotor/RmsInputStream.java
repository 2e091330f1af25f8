/*
 * Starts a PFile consume flow over an encrypted stream through the static consume method, and
 * holds the PolicyDetails linked to the stream. consume checks its arguments, gets a flow executor
 * from FlowManager, configures its storage, wraps the input in a ConsumeInputStream and returns
 * whatever the executor gives back.
 */
package minotor;

import android.database.sqlite.SQLiteOpenHelper;

import com.microsoft.rightsmanagement.UserPolicy;
import com.microsoft.rightsmanagement.exceptions.InvalidParameterException;
import com.microsoft.rightsmanagement.exceptions.ProtectionException;
import com.microsoft.rightsmanagement.flows.RMSFlowFlavor;
import com.microsoft.rightsmanagement.flows.RMSFlowType;
import com.microsoft.rightsmanagement.policies.PolicyDetails;

import java.io.InputStream;

import app.logging.LogUtil;
import pfile.error.ErrorMapper;
import pfile.flow.ConsumeInputStream;
import pfile.flow.FlowManager;
import pfile.flow.api.FlowExecutor;
import pfile.flow.api.FlowStorage;

/**
 * Base stream operation
 */
public abstract class RmsInputStream extends InputStream {

    public PolicyDetails policyDetails;

    /**
     * Starts the PFile consume flow for the given stream.
     *
     * @param inputStream encrypted file InputStream
     * @param callback receives failures of the flow
     * @return the flow result, or null when the stream is null or the flow failed to start
     * @throws InvalidParameterException if callback or consentRequester is null
     */
    public static FlowHandle consume(InputStream inputStream, String fileExtension, TokenProvider provider, ConsentRequester consentRequester,
                                        int protectionLevel, FlowStorage flowStorage, SQLiteOpenHelper sqLiteOpenHelper, FlowCallback callback) throws InvalidParameterException {
        LogUtil.logStart("RMS");
        // A null callback or consentRequester throws, since a failure could not be reported
        // without a callback. A null stream instead goes to callback.onFailure, and the method
        // returns null.
        if (callback == null) {
            throw new InvalidParameterException("RMS", "callback is null");
        }
        if (consentRequester == null) {
            throw new InvalidParameterException("RMS", "consentCallback is null");
        }
        if (inputStream == null) {
            InvalidParameterException exception = new InvalidParameterException("RMS", "inputStream is null");
            callback.onFailure(ErrorMapper.wrap(exception));
            return null;
        }
        try {
            FlowExecutor executor = FlowManager.getInstance().createFlow(RMSFlowType.CONSUME, RMSFlowFlavor.PFILE, callback, "PFileConsumeClientOp");
            // A ProtectionException from creating, configuring or executing the flow is wrapped by
            // ErrorMapper and sent to onFailure, and the method returns null instead of throwing.
            executor.configure(flowStorage, sqLiteOpenHelper);
            // A null extension selects the constructor that takes none; otherwise the extension is
            // passed on along with the protection level, token provider and consent requester.
            ConsumeInputStream ops = fileExtension == null ? new ConsumeInputStream(inputStream, protectionLevel, provider, consentRequester) : new ConsumeInputStream(inputStream, fileExtension, protectionLevel, provider, consentRequester);
            return executor.execute(ops);
        } catch (ProtectionException e) {
            callback.onFailure(ErrorMapper.wrap(e));
            return null;
        }
    }

    public abstract UserPolicy getUserPolicy();

    public void setPolicyDetails(PolicyDetails policyDetails) {
        this.policyDetails = policyDetails;
    }

    public PolicyDetails getPolicyDetails() {
        return policyDetails;
    }
}
