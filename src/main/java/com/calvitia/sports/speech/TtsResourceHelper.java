/*
 * Builds the spoken text for end-of-run and in-run distance announcements. It also prepares the
 * speech engine's files by copying a female speech model, a text model and a license file from the
 * app's assets into a given directory. initialEnv must run before the engine reads that directory,
 * and files that already exist there are left as they are.
 */
package com.calvitia.sports.speech;

import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.running.RunningSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TtsResourceHelper {
	
	private static final String ttsDirName = "baiduTTS";
	private static final String speechFemaleFileName = "bd_etts_speech_female.dat";
	private static final String textFileName = "bd_etts_text.dat";
	private static final String licenseFileName = "temp_license";
	
	/**
	 * Starts with the current training plan name, or a generic phrase when none is set. It then
	 * appends the stop wording, distance, duration and average pace, with fixed labels and units
	 * between them. The three values are inserted verbatim, so callers pass them already
	 * formatted.
	 */
	public static String getRunningEndCopywriting(String distanceValue, String durationValue, String avgSpeedValue){
		
		StringBuilder sb = new StringBuilder();
		String trainingPlanValue = RunningSettings.getInstance().getTrainingPlanTypeValue();
		if(!TextUtils.isEmpty(trainingPlanValue)){
			sb.append(trainingPlanValue);
		}else{
			sb.append("你本次跑步");
		}
		sb.append("训练终止，")
		.append("距离").append("：")
		.append(distanceValue)
		.append("公里，")
		.append("用时").append("：")
		.append(durationValue)
		.append("，")
		.append("平均配速").append("：")
		.append(avgSpeedValue);
		
		return sb.toString();
	}
	
	/**
	 * Has the same shape as the end-of-run text but without the plan prefix or stop wording; for
	 * example, "5", "30分钟" and "6'00''" yield 你已运动5公里，用时：30分钟，平均配速：6'00''.
	 */
	public static String getRunningDistanceCopywriting(String distanceValue, String durationValue, String avgSpeedValue){
		StringBuilder sb = new StringBuilder();
		sb.append("你已运动").append(distanceValue).append("公里，")
		.append("用时").append("：").append(durationValue).append("，")
		.append("平均配速").append("：").append(avgSpeedValue);
		return sb.toString();
	}
	
	/**
	 * The directory is created first so the output streams for the three targets can open. Each
	 * copy passes overwrite false, so a file already present is kept.
	 */
	public static void initialEnv(String pathPrefix){
		createDirectory(pathPrefix);
		copyAsset(false, speechFemaleFileName, pathPrefix + "/" + speechFemaleFileName);
		copyAsset(false, textFileName, pathPrefix + "/" + textFileName);
		copyAsset(false, licenseFileName, pathPrefix + "/" + licenseFileName);
	}
	
	 /**
     * 创建目录（如不存在）
     */
    private static void createDirectory(String path){
        File cacheDirectory = new File(path);
        // mkdirs also creates missing parents, and if it fails, the failure shows up later as a
        // FileNotFoundException in copyAsset.
        if(!cacheDirectory.exists()){
             cacheDirectory.mkdirs();
        }
        
    }
    
    /**
     * copy a file from the assets folder to a local path
     *
     * @param overwrite whether to copy even if the target file already exists
     */
    private static void copyAsset(boolean overwrite, String assetFileName, String localPath)
    {
        File file = new File(localPath);
        // With overwrite false and an existing target, the method returns without touching the
        // file; otherwise the asset is streamed to localPath.
        if (!overwrite && (!overwrite && file.exists()))
        {
            return;
        }
        else
        {
            InputStream is = null;
            FileOutputStream fos =null;
            try {
                is = App.Instance().getAssets().open(assetFileName);
                fos = new FileOutputStream(localPath);
                // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
                // loop, while a 0-byte read writes nothing and the loop continues.
                byte[]  buffer = new byte[1024];
                int size = 0;
                while ((size = is.read(buffer, 0, 1024)) >= 0)
                {
                    fos.write(buffer, 0, size);
                }
            } catch (FileNotFoundException e) {
 
                e.printStackTrace();
            } catch (IOException e) {
               
                e.printStackTrace();
                // On a read or write failure, the partly written target is deleted, so a later
                // initialEnv, which skips existing files, copies it again.
                file.delete();
            }finally{
                // Each stream is closed in its own try, so a failure closing one does not stop the
                // other from being closed.
                if(fos!=null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                      
                        e.printStackTrace();
                    }
                }
                if(is!=null){
                    try {
                        is.close();
                    } catch (IOException e) {
                      
                        e.printStackTrace();
                        }
                }

            } 
        }
    }

}
