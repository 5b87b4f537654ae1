/*
 * Gson type token for List<SchoolEntity>; the subclass preserves the generic element type.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.SchoolEntity;

import java.util.List;

class SchoolListTypeToken extends TypeToken<List<SchoolEntity>> {
}
