/*
 * First-order exponential smoother driven by timestamp gaps, with optional angle unwrapping and an
 * optional lower bound. Timestamps are divided by 1e9 to get seconds. The first call with a
 * nonzero timestamp seeds the state and returns its input unchanged, and later calls move part of
 * the way from the last output toward the new input.
 */
package com.garmevel.horizonSDK.hEngine;

public class LowPassFilter {
    private boolean first = true;
    private double lastOutput = 0.0;
    private long lastTime;
    private double timeConstant;
    private boolean areAngleData = false;
    private boolean clamped = false;

    public LowPassFilter(double angularFrequency)
    {
        this.timeConstant = 1.0 / angularFrequency;
    }

    public double filterInput(long timestamp, double value)
    {
        double newOutput = value;

        if (first)
        {
            // Calls with timestamp 0 pass the value through and leave the filter unseeded.
            if (timestamp != 0)
            {
                first = false;
                lastOutput = newOutput;
                lastTime = timestamp;
            }
        } else
        {
            double elapsedTime = (double)(timestamp - lastTime) / 1000000000;
            // The blend weight is dt / (tau + dt). For example, with tau = 1/1.5 s and dt = 0.033
            // s, alpha is about 0.047, so each sample moves the output less than 5% of the gap.
            double alpha = elapsedTime / (timeConstant + elapsedTime);

            // For angle data the input is first shifted by whole turns to within PI of the last
            // output, so averaging 3.1 and -3.1 stays near PI instead of crossing 0.
            newOutput = alpha * (areAngleData ? MathUtils.correctAngleToPreviousAngle(lastOutput, newOutput) : newOutput) + (1.0 - alpha) * lastOutput;

            lastOutput = newOutput;
            lastTime = timestamp;
        }

        return newOutput;
    }

    /**
     * Only the flag is cleared, so the next nonzero-timestamp sample reseeds the output.
     */
    public void reset()
    {
        first = true;
    }

    public void setAngularFrequency(float angularFrequency)
    {
        this.timeConstant = 1.0f / angularFrequency;
    }

    public void setAreAngleData(boolean areAngleData)
    {
        this.areAngleData = areAngleData;
    }

    public LowPassFilter(float angularFrequency, boolean clamp) {
        this.timeConstant = 1.0f / angularFrequency;
        this.clamped = clamp;
    }

    public double filterInput(long timestamp, double value, double maxValue)
    {
        double newOutput = value;

        if (first)
        {
            if (timestamp != 0)
            {
                first = false;
                lastOutput = newOutput;
                lastTime = timestamp;
            }
        } else
        {
            double elapsedTime = (double)(timestamp - lastTime) / 1000000000;
            double alpha = elapsedTime / (timeConstant + elapsedTime);

            newOutput = alpha * (areAngleData ? MathUtils.correctAngleToPreviousAngle(lastOutput, newOutput) : newOutput) + (1.0 - alpha) * lastOutput;

            // This bound only raises outputs below maxValue up to it, and it is skipped on the
            // seeding call.
            if (clamped)
            {
                if (newOutput < maxValue)
                {
                    newOutput = maxValue;
                }
            }


            lastOutput = newOutput;
            lastTime = timestamp;
        }

        return newOutput;
    }
}
