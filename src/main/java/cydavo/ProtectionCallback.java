package cydavo;

public interface ProtectionCallback {
    void onSuccess(String jsonData);
    void onFailure(String errorMsg);
}
