package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.UserEntity;

/**
 * Type token so responses parse into a UserEntity.
 */
class UserTypeToken extends TypeToken<UserEntity> {
}
