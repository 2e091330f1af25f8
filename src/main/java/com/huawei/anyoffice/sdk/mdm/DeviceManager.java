/*
 * Gathers device-integrity signals for device management: root detection from installed package
 * names, a Superuser APK path, a busybox shell command and a write/read/remove probe under /data,
 * plus emulator checks handed to RealMachineUtils, ADB/USB state, and camera and microphone
 * probes. Most checks are static; isRoot and isPkgRoot are instance methods reached through the
 * lazily created singleton from getInstance. USB state is shared through the static connected
 * flag, which changes only after registerUsbConnected has registered its receiver, so getEnableAdb
 * reports false until a USB_STATE broadcast with connected true arrives.
 */
package com.huawei.anyoffice.sdk.mdm;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.BaseBundle;
import android.os.Build;
import android.provider.Settings;

import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.sandbox.FileSecurity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@SuppressLint({"ServiceCast"})
public class DeviceManager
{
  private static final String LOG_TAG = "DeviceManager";
  // Serializes the root checks inside isRoot so concurrent callers run the shell command and the
  // /data probe one at a time.
  private static final Object LOCK = new Object();
  private static final String ACTION = "android.hardware.usb.action.USB_STATE";
  
  // Matched by exact package name in isPkgRoot; a single installed match is enough to report root.
  private static final List<String> ROOT_PACKAGES = new ArrayList(
    Arrays.asList(new String[] { "com.noshufou.android.su", 
    "com.noshufou.android.su.elite", "eu.chainfire.supersu", 
    "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su", 
    "com.koushikdutta.rommanager", "com.koushikdutta.rommanager.license", 
    "com.dimonvideo.luckypatcher", "com.chelpus.lackypatch", 
    "com.ramdroid.appquarantine", "com.ramdroid.appquarantinepro", 
    "com.devadvance.rootcloak", "com.devadvance.rootcloakplus", 
    "de.robv.android.xposed.installer", "com.saurik.substrate", 
    "com.zachspong.temprootremovejb", "com.amphoras.hidemyroot", 
    "com.amphoras.hidemyrootadfree", "com.formyhm.hiderootPremium", 
    "com.formyhm.hideroot" }));
    
	private static DeviceManager Instance = null;
	// Written only by the receiver from registerUsbConnected and read by getEnableAdb; stays false
	// until a broadcast arrives.
	private static boolean connected = false;
    
  // Synchronized so concurrent first calls still create a single instance.
  public static synchronized DeviceManager getInstance()
  {
    if (Instance == null) {
      Instance = new DeviceManager();
    }
    return Instance;
  }
    
  // Writing and reading back a file under /data only works with root access.
  private static synchronized boolean checkAccessRootData()
  {
    Log.d("DeviceManager", "to write /data");
    boolean accessRootData = false;
    FileSecurity fs = new FileSecurity();
    // Failing to open the probe file for writing counts as no root access, not as an error.
    if (!fs.fsOpenFile("/data/su_test", "w+")) {
      Log.d("DeviceManager", "can not open file to write");
      return false;
    }
    String txt = "test_ok";
    boolean writeResult = fs.fsWriteFile(txt.getBytes(StandardCharsets.UTF_8));
    fs.fsCloseFile();
    if (!writeResult) {
      Log.d("DeviceManager", "can not write to file");
      return false;
    }
    Log.i("DeviceManager", "to read /data");
    if (!fs.fsOpenFile("/data/su_test", "r")) {
      Log.d("DeviceManager", "can not open file to read");
      return false;
    }
    // Unused buffer bytes stay zero; they decode to NUL characters, which trim removes, so
    // "test_ok" compares equal.
    byte[] readBuffer = new byte[1024];
    boolean readResult = fs.fsReadFile(readBuffer);
    fs.fsCloseFile();
    if (!readResult) {
      Log.d("DeviceManager", "can not read file");
      return false;
    }
    String readBack = new String(readBuffer, StandardCharsets.UTF_8).trim();
    // The match is only logged; the method's result comes from whether the probe file can then be
    // removed.
    if (txt.equals(readBack)) {
      Log.d("DeviceManager", "can read file content");
    }
    accessRootData = fs.fsRemove("/data/su_test");
    return accessRootData;
  }
  
  private static synchronized boolean checkBusybox()
  {
    try
    {
      Log.i("DeviceManager", "to exec busybox df");
      // executeCommand returns null only when the process cannot be started, so a started command
      // with empty output still yields true.
      ArrayList<String> execResult = executeCommand(new String[] { "busybox", "df" });
      if (execResult != null)
      {
        Log.i("DeviceManager", "execResult=" + execResult.toString());
        return true;
      }
      Log.i("DeviceManager", "execResult=null");
    }
    catch (Exception ex)
    {
      Log.i("DeviceManager", "Unexpected error - Here is what I know: " + ex
        .getMessage());
    }
    return false;
  }
  
  public static boolean checkDeviceDebuggable()
  {
    String buildTags = Build.TAGS;
    
    // A null TAGS value is treated as not debuggable.
    if ((buildTags != null) && (buildTags.contains("test-keys")))
    {
      Log.d("DeviceManager", "buildTags=" + buildTags);
      return true;
    }
    return false;
  }
  
  private static boolean checkSuperuserApk()
  {
    String superuserAPK = "/system/app/Superuser.apk";
    File f = new File(superuserAPK);
    if (f.exists())
    {
      Log.i("DeviceManager", superuserAPK + " exist");
      return true;
    }
    return false;
  }
  
  private static ArrayList<String> executeCommand(String[] commandString)
  {
    Process exec = null;
    try
    {
      Log.i("DeviceManager", "to shell exec which for find su :");
      // The array form runs the program directly without a shell; a missing executable throws here
      // and the caller gets null.
      exec = Runtime.getRuntime().exec(commandString);
    }
    catch (Exception e) {
      return null;
    }
    
    BufferedReader in = null;
    
    // If reading fails part way, the error is printed and the lines gathered so far are still
    // returned.
    ArrayList<String> fullResponse = new ArrayList();
    try
    {
      InputStreamReader r = new InputStreamReader(exec.getInputStream(), 
        StandardCharsets.UTF_8);
      try
      {
        in = new BufferedReader(r);
        try
        {
          String line;
          while ((line = in.readLine()) != null)
          {
            Log.i("DeviceManager", "–> Line received: " + line);
            fullResponse.add(line);
          }
        }
        finally
        {
          in.close();
        }
      }
      finally
      {
        // Closing the BufferedReader already closes r; this close covers the case where wrapping r
        // failed.
        r.close();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    Log.i("DeviceManager", "–> Full response was: " + fullResponse);
    return fullResponse;
  }
  
  public static List<String> getAppList(Context context)
  {
    // Flags 0 request basic package entries; only packageName is used.
    List<PackageInfo> packinfos = 
      context.getPackageManager().getInstalledPackages(0);
    List<String> packageNameList = new ArrayList();
    for (PackageInfo packinfo : packinfos) {
      packageNameList.add(packinfo.packageName);
    }
    return packageNameList;
  }
  
  public static boolean getEnableAdb(Context context)
  {
    boolean enableAdb = true;
    // A missing adb_enabled setting reads as 0. For example, value 1 with connected true gives
    // true, while value 1 before any USB broadcast gives false.
    int adbStatus = Settings.Secure.getInt(context.getContentResolver(), "adb_enabled", 0);
    if (adbStatus <= 0) {
      enableAdb = false;
    }
    return (connected) && (enableAdb);
  }
  
  public static boolean isCameraCanUse()
  {
    boolean canUse = true;
    
    // Camera.open throws a RuntimeException when the camera cannot be opened, and it propagates to
    // the caller; release frees the camera for other users.
    Camera mCamera = Camera.open(0);
    Camera.Parameters mParameters;
    mParameters = mCamera.getParameters();
    mCamera.setParameters(mParameters);
    mCamera.release();
    return canUse;
  }
  
  public static boolean isRunRealMachine(Context context)
  {
    boolean realMachine = false;
    
    // The device counts as real only when all four RealMachineUtils checks return false; the &&
    // chain stops at the first true.
    if ((!RealMachineUtils.notHasLightSensorManager(context)) && 
      (!RealMachineUtils.isFeatures()) && (!RealMachineUtils.checkIsNotRealPhone()) && (!RealMachineUtils.checkPipes())) {
      realMachine = true;
    }
    return realMachine;
  }
  
  public static void registerUsbConnected(Context context)
  {
    // Each call registers a new receiver on the given context.
    BroadcastReceiver mUsbReceiver = new BroadcastReceiver()
    {
      @Override
      public void onReceive(Context context, Intent intent)
      {
        String action = intent.getAction();
        if ((action != null) && (action.equals("android.hardware.usb.action.USB_STATE")))
        {
          BaseBundle extras = intent.getExtras();
          // A broadcast without extras throws NullPointerException inside onReceive; extras
          // lacking the "connected" key set the flag to false.
          Objects.requireNonNull(extras);
          DeviceManager.connected = extras.getBoolean("connected");
        }
      }
    };
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.hardware.usb.action.USB_STATE");
    context.registerReceiver(mUsbReceiver, filter);
  }
  
  public static boolean validateMicAvailability()
  {
    int sampleRateInHz = 44100;
    // The buffer size reuses the sample-rate value, 44100 bytes.
    int bufferSizeInBytes = sampleRateInHz;
    AudioRecord audioRecord;
	audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz, 
			  AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, bufferSizeInBytes);
    // State 1 is STATE_INITIALIZED, expected right after construction; anything else means the
    // recorder could not be set up.
    if (audioRecord.getState() != 1) {
      audioRecord.release();
      return false;
    }
    audioRecord.startRecording();
    // 3 is RECORDSTATE_RECORDING; any other state means recording did not start, so the recorder
    // is stopped and released before returning false.
    if (audioRecord.getRecordingState() != 3)
    {
      audioRecord.stop();
      audioRecord.release();
      return false;
    }
    audioRecord.stop();
    audioRecord.release();
    return true;
  }
  
  public boolean isPkgRoot(Context context)
  {
    // The installed list is built once, then each root package is looked up with a linear
    // contains.
    List<String> packageNameList = getAppList(context);
    for (String pkg : ROOT_PACKAGES)
    {
      if (packageNameList.contains(pkg))
      {
        Log.w("DeviceManager", "find package :" + pkg);
        return true;
      }
    }
    return false;
  }
  
  public boolean isRoot()
  {
	    boolean isrooted = false;
	    synchronized (LOCK)
	    {
	      // Cheapest check first: a file-existence test, then the shell command, then the /data
	      // write probe; later checks run only when earlier ones return false.
	      isrooted = (checkSuperuserApk()) || (checkBusybox()) || (checkAccessRootData());
	    }
	    return isrooted;
  }
}
