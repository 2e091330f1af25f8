/*
 * Holds the video and audio encoding settings for a recording. It either copies them from a
 * CamcorderProfile, or takes a frame size and derives the video bitrate from the pixel count and a
 * quality level, with the audio settings taken from camera 0's high-quality profile. Both paths
 * fix the I-frame interval at 3.
 */
package com.garmevel.horizonSDK;

import android.media.CamcorderProfile;

public class HVTCamcorderProfile
{
  public int videoFrameWidth, videoFrameHeight;
  public int videoBitrate;
  public int videoIFrameInterval;
  public int audioChannels, audioSampleRate;
  public int audioBitrate;

  public HVTCamcorderProfile()
  {

  }

  public HVTCamcorderProfile(CamcorderProfile profile)
  {
    videoFrameWidth = profile.videoFrameWidth;
    videoFrameHeight = profile.videoFrameHeight;
    videoBitrate = profile.videoBitRate;
    // Fixed at 3 whatever the profile holds.
    videoIFrameInterval = 3;
    audioChannels = profile.audioChannels;
    audioSampleRate = profile.audioSampleRate;
    audioBitrate = profile.audioBitRate;
  }

  public HVTCamcorderProfile(int videoFrameWidth, int videoFrameHeight)
  {
    // Defaults to QUALITY_MEDIUM.
    this(videoFrameWidth, videoFrameHeight, QUALITY_MEDIUM);
  }

  public HVTCamcorderProfile(int videoFrameWidth, int videoFrameHeight, int quality)
  {
    this.videoFrameWidth = videoFrameWidth;
    this.videoFrameHeight = videoFrameHeight;
    videoBitrate = calculateVideoBitrate(videoFrameWidth, videoFrameHeight, quality);
    videoIFrameInterval = 3;
    // The audio settings come from camera 0's QUALITY_HIGH profile, whatever the frame size.
    CamcorderProfile profile = CamcorderProfile.get(0, CamcorderProfile.QUALITY_HIGH);
    audioChannels = profile.audioChannels;
    audioSampleRate = profile.audioSampleRate;
    audioBitrate = profile.audioBitRate;
  }

  public static int calculateVideoBitrate(int videoFrameWidth, int videoFrameHeight, int quality)
  {
    float qualityFactor;
    switch (quality)
    {
      case QUALITY_HIGH:
        qualityFactor = 1.0f;
        break;
      case QUALITY_MEDIUM:
        qualityFactor = 0.7f;
        break;
      // Any value other than HIGH or MEDIUM, including QUALITY_LOW, gets factor 0.4.
      default:
        qualityFactor = 0.4f;
        break;
    }
    // The product is computed in float, so large frames do not overflow int. For example,
    // 1920x1080 gives about 18,000,000 at HIGH and about 12,600,000 at MEDIUM. A 3840x2160 frame
    // at HIGH gives about 72,000,000, which is capped at 20,000,000 below.
    int videoBitrate = (int)(videoFrameWidth * 8.680555f * videoFrameHeight * qualityFactor);
    final int maxBitrate = 20 * 1000 * 1000;
    if (videoBitrate > maxBitrate)
    {
      videoBitrate = maxBitrate;
    }
    return videoBitrate;
  }

  /**
   * Quality level corresponding to the qualitative highest bitrate.
   */
  public static final int QUALITY_HIGH = 0;
  /**
   * Quality level corresponding to a good quality bitrate.
   */
  public static final int QUALITY_MEDIUM = 1;
  /**
   * Quality level corresponding to the qualitative lowest bitrate.
   */
  public static final int QUALITY_LOW = 2;
}
