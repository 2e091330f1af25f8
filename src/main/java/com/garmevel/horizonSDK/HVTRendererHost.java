package com.garmevel.horizonSDK;

/**
 * The camera side of a renderer: it prepares the renderer's GL when the renderer's surface is
 * created and frees it when the surface goes.
 */
public abstract class HVTRendererHost {
    public abstract void prepareRenderer(HVTRenderer renderer);

    public abstract void destroyRenderer(HVTRenderer renderer);

    public void rendererSurfaceCreated(HVTRenderer renderer) {
        prepareRenderer(renderer);
    }

    public void rendererSurfaceDestroyed(HVTRenderer renderer) {
        if (renderer.isRendererReady()) {
            destroyRenderer(renderer);
        }
    }
}
