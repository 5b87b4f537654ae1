/*
 * Gson type token capturing VideoEntity for parsing a single video.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.VideoEntity;

class VideoEntityTypeToken extends TypeToken<VideoEntity> {
}
