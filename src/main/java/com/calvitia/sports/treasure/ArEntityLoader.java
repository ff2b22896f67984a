/*
 * Rx mapping step that turns a local image path into an ARTempEntity holding the decoded picture,
 * a blurred copy and a one-target AR descriptor for the test activity.
 */
package com.calvitia.sports.treasure;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.entity.ARTempEntity;
import com.calvitia.sports.entity.Android2Unity;
import com.calvitia.sports.scanner.BitmapBlurUtils;
import com.calvitia.sports.utils.FileUtils;

import rx.functions.Func1;

class ArEntityLoader implements Func1<String, ARTempEntity> {

    final TreasureStoreTestActivity testActivity;

    ArEntityLoader(TreasureStoreTestActivity activity) {
        this.testActivity = activity;
    }

    @Override
    public ARTempEntity call(String imageUrl) {
        // An empty path or a missing file gives null rather than an error; ArSceneSender and
        // BlurResultAction both treat null as no result.
        if (TextUtils.isEmpty(imageUrl) || (!FileUtils.isFileExist(imageUrl))) {
            return null;
        }
        ARTempEntity entity = new ARTempEntity();
        entity.mOriginBitmap = BitmapFactory.decodeFile(imageUrl);
        // Blurring needs a Context, taken from the App instance rather than from the activity.
        entity.mBlurBitmap = BitmapBlurUtils.blurBitmap(entity.mOriginBitmap, App.Instance().getApplicationContext());
        entity.mArEntity = new Android2Unity.ARVideoAttributeEntity();
        entity.mArEntity.setImagePath(imageUrl);
        // No video is attached; the image is set to play once as target index 1.
        entity.mArEntity.setVideoPath("");
        entity.mArEntity.setPlayTimes(1);
        entity.mArEntity.setTargetIndex(1);
        return entity;
    }
}
