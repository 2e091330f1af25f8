package app.environment;

import java.util.UUID;

/**
 * Ids that tie the RMS code's log entries together: the scenario (one user action, e.g. opening a
 * document) and the correlation id of this app run.
 */
public final class AppEnvironment {
    private static final AppEnvironment INSTANCE = new AppEnvironment();

    private final String correlationId = UUID.randomUUID().toString();
    private volatile String scenarioId = UUID.randomUUID().toString();

    private AppEnvironment() {
    }

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public String getCorrelationId() {
        return correlationId;
    }
}
