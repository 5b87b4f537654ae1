package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.TrickEntity;

import java.util.List;

/**
 * trickList
 */
class TrickListType extends TypeToken<List<TrickEntity>>
{

}
