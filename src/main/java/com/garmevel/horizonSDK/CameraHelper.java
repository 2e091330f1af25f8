/*
 * Collects Camera.Parameters for each device camera, keyed by the camera's facing value, either by
 * loading them from a Gson cache file or by opening every camera once and then writing that cache.
 * Static helpers turn the parameter size lists into Size lists sorted in reverse natural order and
 * pair video sizes with photo sizes by aspect ratio. Instance methods look up the stored
 * parameters by facing id, return null when none is stored, and delegate to those helpers.
 * getDefaultVideoAndPhotoSize chains the helpers to pick one matching video and photo pair.
 */
package com.garmevel.horizonSDK;

import android.hardware.Camera;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garmevel.horizonSDK.Utils.FileUtils;
import com.garmevel.horizonSDK.Utils.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Wrapper of Camera.Parameters.
 * Provides functions to determine supported photo and video sizes.
 */
public class CameraHelper
{
  /**
   * Captures the full generic map type so Gson can rebuild Integer keys and Camera.Parameters
   * values from the cache; a plain HashMap.class would lose both type arguments.
   */
  private static Type parametersMapType = new TypeToken<HashMap<Integer, Camera.Parameters>>(){}.getType();

  private final int               cameraCount;

  /**
   * Keyed by CameraInfo.facing, not by camera index, so two cameras with the same facing leave
   * only the last one read.
   */
  private HashMap<Integer, Camera.Parameters> cameraParameters;

  public CameraHelper(File gsonDataCacheFile) throws IOException
  {
    // The same Gson instance reads and writes the cache, so both sides agree on how map keys are
    // written.
    Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
    if (gsonDataCacheFile != null && gsonDataCacheFile.exists())
    {
      // If the file exists but loading yields null, the check below falls back to querying the
      // hardware.
      cameraParameters = (HashMap<Integer, Camera.Parameters>) FileUtils.loadObjectFromGsonFile(gsonDataCacheFile, parametersMapType, gson);
    }
    if (cameraParameters == null)
    {
      cameraParameters = new HashMap<>(2);
      final int numberOfCameras = Camera.getNumberOfCameras();
      Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
      for (int i = 0; i < numberOfCameras; i++) {
        Camera.getCameraInfo(i, cameraInfo);
        Camera camera = null;
        // Camera.open throws a RuntimeException when a camera is busy or unavailable; it is turned
        // into an IOException below, leaving the map partly filled and no cache written.
        try { camera = Camera.open(i); } catch(RuntimeException e) { /*ignore*/ }
        if (camera == null) { throw new IOException("Camera could not be opened"); }
        cameraParameters.put(cameraInfo.facing, camera.getParameters());
        // Each camera is released right after its parameters are read so other code can open it.
        camera.release();
      }
      // write to file
      if (gsonDataCacheFile != null) {
        // The cache is written only after every camera has been read.
        FileUtils.saveObjectToGsonFile(cameraParameters, gsonDataCacheFile, gson);
      }
    }
    // Always read from the hardware, even when the parameters came from the cache, so it can
    // differ from the map size.
    cameraCount = Camera.getNumberOfCameras();
  }

  public static List<Size> getPhotoSizesForVideoSize(Camera.Parameters parameters, Size videoSize)
  {
    List<Size> photoSizesForVideoSize = new ArrayList<>();
    List<Size> photoSizes = getSupportedPhotoSizes(parameters);
    final float videoAspectRatio = videoSize.getAspectRatio();
    for (Size photoSize : photoSizes)
    {
      float photoAspectRatio = photoSize.getAspectRatio();
      // First pass keeps sizes whose ratio matches within 0.001. For example, ratios 1.7778 and
      // 1.7777 match here.
      if (Math.abs(photoAspectRatio - videoAspectRatio) < 0.001f)
      {
        photoSizesForVideoSize.add(photoSize);
      }
    }
    if (photoSizesForVideoSize.size() == 0)
    {
      for (Size photoSize : photoSizes)
      {
        float photoAspectRatio = photoSize.getAspectRatio();
        // Second pass, used only if nothing matched exactly, widens the tolerance to 0.1. A ratio
        // of 1.667 against 1.778 (difference 0.111) still fails.
        if (Math.abs(photoAspectRatio - videoAspectRatio) < 0.1f)
        {
          photoSizesForVideoSize.add(photoSize);
        }
      }
    }
    if (photoSizesForVideoSize.size() == 0)
    {
      // no photo size close enough
      // take the closest one
      Size minError = null;
      // Starting at 2.0 means a size is chosen only if its ratio differs by less than 2. If no
      // size qualifies, or the list is empty, the single element added is null.
      float minErrorValue = 2.0f;
      for (Size photoSize : photoSizes)
      {
        float photoAspectRatio = photoSize.getAspectRatio();
        float error = photoAspectRatio - videoAspectRatio;
        if (Math.abs(error) < minErrorValue)
        {
          minErrorValue = Math.abs(error);
          minError = photoSize;
        }
      }
      photoSizesForVideoSize.add(minError);
    }
    return photoSizesForVideoSize;
  }

  public static List<Size> getSupportedVideoSizes(Camera.Parameters parameters)
  {
    List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
    List<Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
    // A null video size list leaves the preview sizes unfiltered.
    if (videoSizes != null)
    {
      // filter preview sizes so that only the ones
      // that are valid videoSizes are left
      List<Camera.Size> videoPreviewSizes = new ArrayList<>();
      for (Camera.Size videoSize : videoSizes)
      {
        // Keeps each preview size whose width and height equal a reported video size, so video
        // sizes without a matching preview size drop out.
        for (Camera.Size previewSize : previewSizes)
        {
          if (previewSize.width == videoSize.width &&
              previewSize.height == videoSize.height)
          {
            videoPreviewSizes.add(previewSize);
          }
        }
      }
      // If no size is in both lists, all preview sizes are kept rather than returning an empty
      // list.
      if (videoPreviewSizes.size() != 0)
      {
        previewSizes = videoPreviewSizes;
      }
    }
    if (Utils.isKindleFireHD67())
    {
      // Leave 1920x1080 out of the list on this model
      Iterator<Camera.Size> iterator = previewSizes.iterator();
      while (iterator.hasNext())
      {
        Camera.Size size = iterator.next();
        if (size.width == 1920 && size.height == 1080)
        {
          iterator.remove();
        }
      }
    }
    List<Size> sizes = toSizes(previewSizes);
    // The largest size in Size's natural order comes first; getDefaultVideoAndPhotoSize relies on
    // index 0 being that entry.
    Collections.sort(sizes, Collections.reverseOrder());
    return sizes;
  }

  public static List<Size> getSupportedPhotoSizes(Camera.Parameters parameters)
  {
    List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
    List<Size> sizes = toSizes(pictureSizes);
    Collections.sort(sizes, Collections.reverseOrder());
    return sizes;
  }

  private static List<Size> toSizes(List<Camera.Size> sizes)
  {
    List<Size> convertedSizes = new ArrayList<>(sizes.size());
    for (Camera.Size size : sizes)
    {
      Size convertedSize = toSize(size);
      convertedSizes.add(convertedSize);
    }
    return convertedSizes;
  }

  private static Size toSize(Camera.Size size)
  {
    return new Size(size.width, size.height);
  }

  public int getNumberOfCameras()
  {
    return cameraCount;
  }
  public boolean hasCamera(int cameraId)
  {
    // The argument is a facing value such as CAMERA_FACING_BACK, since that is the map key.
    return cameraParameters.get(cameraId) != null;
  }

  public List<Size> getPhotoSizesForVideoSize(int cameraId, Size videoSize) {
    if (!hasCamera(cameraId)) {
      return null;
    }
    Camera.Parameters parameters = cameraParameters.get(cameraId);
    return getPhotoSizesForVideoSize(parameters, videoSize);
  }


  public List<String> getSupportedFlashModes(int cameraId) {
    if (!hasCamera(cameraId)) {
      return null;
    }
    Camera.Parameters parameters = cameraParameters.get(cameraId);
    return getSupportedFlashModes(parameters);
  }

  public static List<String> getSupportedFlashModes(Camera.Parameters parameters)
  {
    List<String> flashModes = parameters.getSupportedFlashModes();
    return flashModes;
  }

  public List<Size> getVideoSizesForPhotoSize(int cameraId, Size photoSize) {
    if (!hasCamera(cameraId)) {
      return null;
    }
    Camera.Parameters parameters = cameraParameters.get(cameraId);
    return getVideoSizesForPhotoSize(parameters, photoSize);
  }

  public List<Size> getSupportedVideoSize(int id) {
    if (!hasCamera(id)) {
      return null;
    }
    Camera.Parameters parameters = cameraParameters.get(id);
    return getSupportedVideoSizes(parameters);
  }

  public Camera.Parameters getCameraParameters(int cameraId) {
    return cameraParameters.get(cameraId);
  }

  public List<Size> getSupportedPhotoSizes(int cameraId) {
    if (!hasCamera(cameraId)) {
      return null;
    }
    Camera.Parameters parameters = cameraParameters.get(cameraId);
    return getSupportedPhotoSizes(parameters);
  }

  /**
   * Matches like getPhotoSizesForVideoSize but with no closest-size fallback, so the result can be
   * empty.
   */
  public static List<Size> getVideoSizesForPhotoSize(Camera.Parameters parameters, Size photoSize)
  {
    List<Size> videoSizesForPhotoSize = new ArrayList<>();
    List<Size> videoSizes = getSupportedVideoSizes(parameters);
    final float photoAspectRatio = photoSize.getAspectRatio();
    for (Size videoSize : videoSizes)
    {
      float videoAspectRatio = videoSize.getAspectRatio();
      if (Math.abs(videoAspectRatio - photoAspectRatio) < 0.001f)
      {
        videoSizesForPhotoSize.add(videoSize);
      }
    }
    if (videoSizesForPhotoSize.size() == 0)
    {
      for (Size videoSize : videoSizes)
      {
        float videoAspectRatio = videoSize.getAspectRatio();
        if (Math.abs(videoAspectRatio - photoAspectRatio) < 0.1f)
        {
          videoSizesForPhotoSize.add(videoSize);
        }
      }
    }
    return videoSizesForPhotoSize;
  }

  public void printCameraParameters()
  {
    System.out.println("Number of cameras: " + getNumberOfCameras());
    // Only back- and front-facing keys are printed; other facing values in the map are skipped.
    if (hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK)) {
      System.out.println("Back facing camera:");
      printCameraParameters(Camera.CameraInfo.CAMERA_FACING_BACK);
    }
    if (hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT))
    {
      System.out.println("Front facing camera:");
      printCameraParameters(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }
  }

  public Size[] getDefaultVideoAndPhotoSize(int cameraId)
  {
    return getDefaultVideoAndPhotoSize(cameraId, false);
  }

  public Size[] getDefaultVideoAndPhotoSize(int cameraId, boolean photoFirst)
  {
    if (!hasCamera(cameraId)) {
      return null;
    }
    Camera.Parameters parameters = cameraParameters.get(cameraId);
    return getDefaultVideoAndPhotoSize(parameters, photoFirst);
  }

  /**
   * Returns {video, photo} in that order whatever photoFirst says. photoFirst picks which size is
   * fixed first, as the top entry of its sorted list; the other side takes its first aspect-ratio
   * match, or its top entry when nothing matches. get(0) throws if the chosen list is empty.
   */
  public static Size[] getDefaultVideoAndPhotoSize(Camera.Parameters parameters, boolean photoFirst)
  {
    if (photoFirst)
    {
      Size photoSize = getSupportedPhotoSizes(parameters).get(0);
      List<Size> sizes = getVideoSizesForPhotoSize(parameters, photoSize);
      if (sizes.size() == 0)
      {
        sizes = getSupportedVideoSizes(parameters);
      }
      return new Size[]{sizes.get(0), photoSize};
    }
    else
    {
      Size videoSize = getSupportedVideoSizes(parameters).get(0);
      List<Size> sizes = getPhotoSizesForVideoSize(parameters, videoSize);
      if (sizes.size() == 0)
      {
        sizes = getSupportedPhotoSizes(parameters);
      }
      return new Size[]{videoSize, sizes.get(0)};
    }
  }

  public void printCameraParameters(int cameraId)
  {
    List<Size> videoSizes = getSupportedVideoSize(cameraId);
    List<Size> photoSizes = getSupportedPhotoSizes(cameraId);
    System.out.println("Video sizes: " + videoSizes);
    System.out.println("Photo sizes: " + photoSizes);
  }
}
