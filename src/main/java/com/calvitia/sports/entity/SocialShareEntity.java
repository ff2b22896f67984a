package com.calvitia.sports.entity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

/**
 * What to share to a social platform: a title, a text, a link and an image (a file or asset path, an image address or a bitmap).
 */
public class SocialShareEntity implements Serializable {
	private String title;
	private String content;
	private String url;
	private String imageUri;
	private String imageBitMapPath;
	/** Whether imageBitMapPath names an asset rather than a file. */
	private boolean assetsPath;
	private transient Bitmap imageBitMap;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImageUri(String imageUri) {
		this.imageUri = imageUri;
	}

	public void setImageBitMapPath(String imageBitMapPath) {
		this.imageBitMapPath = imageBitMapPath;
	}

	public void setAssetsPath(boolean assetsPath) {
		this.assetsPath = assetsPath;
	}

	public void setImageBitMap(Bitmap imageBitMap) {
		this.imageBitMap = imageBitMap;
	}

	public ShareAction getWeiXinContent(Activity activity) {
		return action(activity, SHARE_MEDIA.WEIXIN);
	}

	public ShareAction getCircleContent(Activity activity) {
		return action(activity, SHARE_MEDIA.WEIXIN_CIRCLE);
	}

	public ShareAction getSinaContent(Activity activity) {
		return action(activity, SHARE_MEDIA.SINA);
	}

	public ShareAction getQQContent(Activity activity) {
		return action(activity, SHARE_MEDIA.QQ);
	}

	/** The share of this entity to one platform: its title, text and link, in that order. */
	private ShareAction action(Activity activity, SHARE_MEDIA platform) {
		StringBuilder text = new StringBuilder();
		for (String part : new String[]{title, content, url}) {
			if (!TextUtils.isEmpty(part) && !TextUtils.isEmpty(part.trim())) {
				if (text.length() > 0)
					text.append(' ');
				text.append(part.trim());
			}
		}
		return new ShareAction(activity).setPlatform(platform).withText(text.toString());
	}
}
