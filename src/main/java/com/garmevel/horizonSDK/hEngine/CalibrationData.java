package com.garmevel.horizonSDK.hEngine;

import com.garmevel.horizonSDK.Utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Calibration built from four measurements, each taken with one signed sensor x/y axis along
 * gravity. It yields per-axis offsets (beta), gains (alpha), a correction for axis tilt, and a
 * rotation into camera axes.
 */
public class CalibrationData {

    /**
     * Positions in which the calibration measurements are taken, with their index in the
     * measurement data and their rotation in degrees
     */
    public enum SensorPosition{

        Y_POS(0, 90),

        X_POS(1, 0),

        Y_NEG(2, 270),

        X_NEG(3, 180),;

        public final int index;
        public final int degrees;

        SensorPosition(int index, int degrees) {
            this.index = index;
            this.degrees = degrees;
        }

        public static SensorPosition positionForDegrees(int degrees){
            switch(degrees){
                case 0:
                    return X_POS;
                case 90:
                    return Y_POS;
                case 180:
                    return X_NEG;
                case 270:
                    return Y_NEG;
                default:
                    // Any angle other than 0, 90, 180 or 270 falls back to Y_POS.
                    return Y_POS;
            }
        }
    }


    /**
     * Rotation matrix transferring sensor data to camera-defined axes
     */
    private float[][] rotationMatrix;

    /**
     * Calibration params
     */
    public float beta_X, beta_Y, alpha_X, alpha_Y;

    /**
     * Angle from camera X axis to sensor X axis
     */
    private float cameraToSensorAngle;

    private float rollAngle, pitchAngle;

    public float getCameraToSensorAngle() {
        return cameraToSensorAngle;
    }

    public void setCameraToSensorAngle(final float cameraToSensorAngle) {
        this.cameraToSensorAngle = cameraToSensorAngle;
        // Rotates by the angle minus π/2, so the default π/2 gives the identity matrix.
        final float rotationAngle = cameraToSensorAngle - MathUtils.M_PI_2;
        rotationMatrix = new float[][] {
                new float[] {(float) Math.cos(rotationAngle), (float) -Math.sin(rotationAngle)},
                new float[] {(float) Math.sin(rotationAngle), (float) Math.cos(rotationAngle)}
        };
    }

    /**
     * Calibration measurements
     */
    private float[][] measurements;

    /**
     * Correction matrix transferring normalized acceleration data to perpendicular axes
     */
    private float[][] correctionMatrix;

    public CalibrationData(float[][] measurements) {
        // Invalid or absent measurements leave correctionMatrix null, so transformSensorData only
        // rotates.
        if (areMeasurementsValid(measurements)) {
            this.measurements = copyMatrix(measurements);
            computeCalibration();
        } else {
            this.measurements = null;
            correctionMatrix = null;
            beta_X = 0;
            beta_Y = 0;
        }
        // Builds rotationMatrix, which applyRotation needs for every transform.
        setCameraToSensorAngle(MathUtils.M_PI_2);
    }

    public CalibrationData(File calibrationFile) {
        this(loadMatrixFromFile(calibrationFile));
    }

    /**
     * Needs exactly four rows, looked up by SensorPosition.index, and each row must pass
     * isMeasurementValid.
     */
    public static boolean areMeasurementsValid(final float[][] measurements) {
        if (measurements == null || measurements.length != 4)
            return false;
        for (CalibrationData.SensorPosition position : SensorPosition.values()) {
            int index = position.index;
            if (!CalibrationData.isMeasurementValid(measurements[index], position))
                return false;
        }
        return true;
    }

    /**
     * Writes the map that loadMatrixFromFile reads: measurements under "data", rotation under
     * "sensor".
     */
    public static void serializeData(final float[][] measurements, final int rotation, final File outputFile) {
        final Map<String, Object> dict = new HashMap<>();
        dict.put("data", measurements);
        dict.put("sensor", rotation);
        FileUtils.saveObjectToFile(dict, outputFile);
    }

    public static boolean isMeasurementValid(final float[] measurements, SensorPosition position) {
        if (measurements.length != 3)
            return false;

        // 0.7 g along the measured axis
        final float threshold = 6.864655f;

        // The z axis must stay below 0.1 g; the negated comparisons also reject NaN
        if (!(Math.abs(measurements[2]) < 0.980665f))
            return false;
        // Each position needs gravity above 0.7 g along one signed axis, e.g. X_NEG needs x below
        // -6.864655.
        switch (position) {
            case X_POS:
                if (!(measurements[0] > threshold))
                    return false;
                break;
            case Y_NEG:
                if (!(-measurements[1] > threshold))
                    return false;
                break;
            case X_NEG:
                if (!(-measurements[0] > threshold))
                    return false;
                break;
            case Y_POS:
                if (!(measurements[1] > threshold))
                    return false;
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Transform using y = M * (x - b)_{xy}
     *
     * The rotation by pitch and roll angles makes perpendicular projections over the wrong vectors
     * We correct for this by multiplying the acceleration data by a correction matrix, obtained by
     * calculating the inverse of the 2x2 rotation matrix
     */
    public void transformSensorData(float[] data){
        // First multiply by correction matrix if correct data is available
        if (correctionMatrix != null) {
            // Offset and gain correction must come before the rotation, since beta and alpha are
            // in sensor axes.
            normalizeMeasurement(data);
        }
        // Transform to camera coordinates by multiplying by rot matrix
        applyRotation(data);
    }

    // MARK: - Transformations

    /**
     * Normalize to g units and apply the correction matrix
     *
     * @param measurement data in the coordinate sensor system
     */
    private void normalizeMeasurement(float[] measurement) {
        // A reading one half-range above beta maps to 9.80665, so results stay in m/s², e.g.
        // beta_X=0.2, alpha_X=9.9/9.80665, reading 10.1 gives about 9.807.
        float xCoordinate =  (measurement[0] - beta_X) / alpha_X;
        float yCoordinate =  (measurement[1] - beta_Y) / alpha_Y;
        float xCoordinateCorrected = correctionMatrix[0][0]*xCoordinate + correctionMatrix[0][1]*yCoordinate;
        float yCoordinateCorrected = correctionMatrix[1][0]*xCoordinate + correctionMatrix[1][1]*yCoordinate;
        measurement[0] = xCoordinateCorrected;
        measurement[1] = yCoordinateCorrected;
        return;
    }

    /**
     * Only x and y are rotated; z is left unchanged.
     */
    private void applyRotation(float[] data) {
        float xData = data[0];
        float yData = data[1];
        float xDataCorrected = rotationMatrix[0][0] * xData + rotationMatrix[0][1] * yData;
        float yDataCorrected = rotationMatrix[1][0] * xData + rotationMatrix[1][1] * yData;
        data[0] = xDataCorrected;
        data[1] = yDataCorrected;
    }

    /**
     * Compute calibration params from measurements,
     * skipping singular cases defined by measurement validity conditions
     */
    private void computeCalibration() {
        // X axis
        beta_X = (this.measurements[SensorPosition.Y_POS.index][0] + this.measurements[SensorPosition.Y_NEG.index][0]) / 2.0f;
        // Half the length of the two x spans, e.g. X_POS 9.9, X_NEG -9.7, Y_POS 0.3, Y_NEG 0.1:
        // beta_X=0.2, bSum=0.04+384.16, half-root about 9.80.
        double bSum = Math.pow(
                (this.measurements[SensorPosition.Y_POS.index][0] - this.measurements[SensorPosition.Y_NEG.index][0]), 2.0) +
         Math.pow((this.measurements[SensorPosition.X_POS.index][0] - this.measurements[SensorPosition.X_NEG.index][0]), 2.0);
        // For valid data X_POS x exceeds the threshold, so signum is +1. Roll is then asin of the
        // x leak in Y_POS, e.g. asin(0.1/9.80) ≈ 0.0102 rad.
        float alpha_XNonNormalized = (float) Math.sqrt(bSum) * 0.5f;
        // alpha_XNonNormalized is always positive
        rollAngle = (float) Math.asin((double) (this.measurements[SensorPosition.Y_POS.index][0] - beta_X)/
                (Math.signum(this.measurements[SensorPosition.X_POS.index][0]) * alpha_XNonNormalized));
        alpha_X = alpha_XNonNormalized / 9.80665f;

        // Y axis
        beta_Y = (this.measurements[SensorPosition.X_POS.index][1] + this.measurements[SensorPosition.X_NEG.index][1]) / 2.0f;
        double bYSum = Math.pow(
                (this.measurements[SensorPosition.X_POS.index][1] - this.measurements[SensorPosition.X_NEG.index][1]), 2.0) +
                Math.pow((this.measurements[SensorPosition.Y_POS.index][1] - this.measurements[SensorPosition.Y_NEG.index][1]), 2.0);
        float alpha_YNonNormalized = (float) Math.sqrt(bYSum) * 0.5f;
        // Mirrors the x axis: for valid data signum of Y_POS y is +1, and X_NEG's y leak gives the
        // pitch.
        pitchAngle = (float) Math.asin((double) (this.measurements[SensorPosition.X_NEG.index][1] - beta_Y)/
                (Math.signum(this.measurements[SensorPosition.Y_POS.index][1]) * alpha_YNonNormalized));
        alpha_Y = alpha_YNonNormalized / 9.80665f;

        // Check for completeness of calibration data
        if (beta_X == Float.NaN || alpha_X == Float.NaN || rollAngle == Float.NaN ||
                beta_Y == Float.NaN || alpha_Y == Float.NaN || pitchAngle == Float.NaN) {
            correctionMatrix = null;
            return;
        }

        // Compute correction matrix, its the inverse of the 2x2 rotation matrix
        float xxCorrection = (float) Math.cos(rollAngle);
        float xyCorrection = (float) Math.sin(rollAngle);
        float yxCorrection = - (float) Math.sin(pitchAngle);
        float yyCorrection = (float)Math.cos(pitchAngle);
        // This holds the reciprocal of the determinant, cos(roll)cos(pitch)+sin(roll)sin(pitch) =
        // cos(roll - pitch).
        float correctionDeterminant = 1.0f / (xxCorrection * yyCorrection - xyCorrection * yxCorrection);
        // 2x2 inverse: swap the diagonal, negate the off-diagonal, scale by the reciprocal. If
        // skipped, correctionMatrix stays null.
        if (correctionDeterminant != 0)
            correctionMatrix = new float[][]{
                    {correctionDeterminant * yyCorrection, -correctionDeterminant * xyCorrection},
                    {-correctionDeterminant * yxCorrection, correctionDeterminant * xxCorrection}
            };
    }

    // MARK: - Utility methods

    private static float[][] loadMatrixFromFile(final File file) {
        // A null or missing file yields null, which the constructor treats as invalid. A file that
        // exists but cannot be loaded throws.
        if (file == null || !file.exists())
            return null;

        @SuppressWarnings("unchecked")
        final Map<String, Object> dict = (Map<String, Object>) FileUtils.loadObjectFromFile(file);
        if (dict == null)
            throw new RuntimeException("Calibration file could not be loaded");
        // Only "data" is read; the "sensor" rotation stored by serializeData is ignored here.
        return (float[][]) dict.get("data");
    }

    private float[][] copyMatrix(final float[][] matrix) {
        if (matrix == null)
            return null;

        float[][] newMatrix = new float[matrix.length][];
        for (int i = 0; i < matrix.length; i++) {
            // Rows are cloned so later edits to the caller's arrays cannot change the calibration.
            newMatrix[i] = matrix[i].clone();
        }
        return newMatrix;
    }
}
