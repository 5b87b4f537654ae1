package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.MessageDataEntity;

import java.util.List;

/**
 * messageDataType
 */
class MessageDataListType extends TypeToken<List<MessageDataEntity>>
{

}
