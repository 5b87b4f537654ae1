package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.MarkStarEntity;

import java.util.List;

/**
 * mark star type
 */
class MarkStarListTypeAlt extends TypeToken<List<MarkStarEntity>>
{
}
