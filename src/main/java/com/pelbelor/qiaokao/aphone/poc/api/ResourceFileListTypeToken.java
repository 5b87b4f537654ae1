/*
 * Gson type token for List<ResourceFileEn>; subclassing keeps the element type at runtime.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.ResourceFileEn;

import java.util.List;

class ResourceFileListTypeToken extends TypeToken<List<ResourceFileEn>> {
}
