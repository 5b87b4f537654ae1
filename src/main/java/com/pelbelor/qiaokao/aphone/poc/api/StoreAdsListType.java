package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.StoreAdsEntity;

import java.util.List;

class StoreAdsListType extends TypeToken<List<StoreAdsEntity>>
{
    StoreAdsListType(GetStoreAdsList storeAdsList)
    {
        this.storeAdsList = storeAdsList;
    }

    final GetStoreAdsList storeAdsList;
}
