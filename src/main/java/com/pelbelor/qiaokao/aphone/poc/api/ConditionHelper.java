/*
 * Builds the option groups for a store filter screen: four come from fixed name and id tables, and
 * two come from condition entries parsed from a bundled JSON asset. Each builder returns a
 * StoreConditionEntity with a title and one StoreConditionTextEntity per option, all unselected
 * and tagged with a type number for the group. loadConditions parses the asset into a static cache
 * and hands out copies, and the series and edition builders filter those copies by the ids the
 * caller passes.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;

import com.pelbelor.qiaokao.aphone.entity.ConditionEntity;
import com.pelbelor.qiaokao.aphone.entity.StoreConditionEntity;
import com.pelbelor.qiaokao.aphone.entity.StoreConditionTextEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;

import zhl.common.utils.JsonHp;
import zhl.common.utils.StorageUtils;

public class ConditionHelper {

    /**
     * Each row is {display name, id as text}, and the builders parse the id with Integer.parseInt.
     * The first row of every table pairs 全部 with "-1", so it becomes condition_id -1. A
     * non-numeric id would throw NumberFormatException when the group is built.
     */
    private static String[][] subjectOptions = new String[][]{{"全部", "-1"}, {"数学", "1"}, {"英语", "2"}, {"语文", "3"}, {"物理", "4"}, {"化学", "5"}, {"生物", "6"}, {"地理", "7"}, {"历史", "8"}, {"政治", "9"}};
    private static String[][] stageOptions = new String[][]{{"全部", "-1"}, {"初中同步", "1"}, {"高中同步", "2"}};
    private static String[][] gradeOptions = new String[][]{{"全部", "-1"}, {"初一", "7"}, {"初二", "8"}, {"初三", "9"}, {"高一", "10"}, {"高二", "11"}, {"高三", "12"}};
    private static String[][] specialOptions = new String[][]{{"全部", "-1"}, {"期中专区", "1"}, {"期末专区", "2"}, {"中考专区", "3"}, {"高考专区", "4"}, {"其他", "5"}};

    /**
     * Walks subjectOptions in table order, so the options keep that order. For example, row {"数学",
     * "1"} becomes an option named 数学 with condition_id 1, type 2 and selected 0.
     */
    public static StoreConditionEntity buildSubjectCondition() {
        StoreConditionEntity subjectCondition = new StoreConditionEntity();
        subjectCondition.title = "学科";
        List items = new ArrayList();

        for (int i = 0; i < subjectOptions.length; ++i) {
            StoreConditionTextEntity option = new StoreConditionTextEntity();
            option.condition_id = Integer.parseInt(subjectOptions[i][1]);
            option.name = subjectOptions[i][0];
            option.selected = 0;
            option.type = 2;
            items.add(option);
        }

        subjectCondition.contentList = items;
        return subjectCondition;
    }

    /**
     * Same pattern over stageOptions with type 1. A new list is built on each call, so changing
     * selections in one result does not affect other results.
     */
    public static StoreConditionEntity buildStageCondition() {
        StoreConditionEntity stageCondition = new StoreConditionEntity();
        stageCondition.title = "学习阶段";
        List stageItems = new ArrayList();

        for (int i = 0; i < stageOptions.length; ++i) {
            StoreConditionTextEntity option = new StoreConditionTextEntity();
            option.condition_id = Integer.parseInt(stageOptions[i][1]);
            option.name = stageOptions[i][0];
            option.selected = 0;
            option.type = 1;
            stageItems.add(option);
        }

        stageCondition.contentList = stageItems;
        return stageCondition;
    }

    /**
     * Ids come straight from the table, not from row positions, so 初一 maps to 7 and 高三 to 12.
     */
    public static StoreConditionEntity buildGradeCondition() {
        StoreConditionEntity gradeCondition = new StoreConditionEntity();
        gradeCondition.title = "年级";
        List gradeItems = new ArrayList();

        for (int i = 0; i < gradeOptions.length; ++i) {
            StoreConditionTextEntity option = new StoreConditionTextEntity();
            option.condition_id = Integer.parseInt(gradeOptions[i][1]);
            option.name = gradeOptions[i][0];
            option.selected = 0;
            option.type = 1;
            gradeItems.add(option);
        }

        gradeCondition.contentList = gradeItems;
        return gradeCondition;
    }

    /**
     * Builds the 专区 group from specialOptions, tagging each option with type 3.
     */
    public static StoreConditionEntity buildSpecialCondition() {
        StoreConditionEntity specialCondition = new StoreConditionEntity();
        specialCondition.title = "专区";
        List specialItems = new ArrayList();

        for (int i = 0; i < specialOptions.length; ++i) {
            StoreConditionTextEntity option = new StoreConditionTextEntity();
            option.condition_id = Integer.parseInt(specialOptions[i][1]);
            option.name = specialOptions[i][0];
            option.selected = 0;
            option.type = 3;
            specialItems.add(option);
        }

        specialCondition.contentList = specialItems;
        return specialCondition;
    }

    // Conditions parsed from the bundled asset file, loaded on first use
    private static List<ConditionEntity> conditionCache = null;

    /**
     * Returns a new list holding the cached entries, so callers can add or remove items without
     * changing the cache. The cache is reloaded whenever it is null or empty, so an asset that
     * parses to an empty list is read again on every call. A failed parse gives an empty list
     * rather than null.
     */
    public static List<ConditionEntity> loadConditions(Context context) {
        List conditions = new ArrayList();
        if ((conditionCache == null || conditionCache.size() == 0)
                && (conditionCache = loadConditionsFromFile(context, "other/s.json")) == null)
        {
            return conditions;
        }

        for (int i = 0; i < conditionCache.size(); ++i) {
            conditions.add(conditionCache.get(i));
        }

        return conditions;
    }

    /**
     * Reads the asset as text and parses it with JsonHp.parseList. On a JSONException the trace is
     * printed and null is returned, which loadConditions turns into an empty result.
     */
    private static List<ConditionEntity> loadConditionsFromFile(Context context, String fileName) {
        List entities = null;
        String content = StorageUtils.readAssetFile(fileName, context);
        ConditionListType listType = new ConditionListType();

        try {
            entities = JsonHp.parseList(content, listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return entities;
    }

    /**
     * Keeps the entries whose gt, sid and tid equal grade_type, subject_id and edition_id. Matches
     * stay in file order and duplicates are kept. Each match becomes an option with its id as
     * condition_id, its sn as name, and type 4.
     */
    public static StoreConditionEntity buildSeriesCondition(Context context, int grade_type, int subject_id, int edition_id) {
        List matchedConditions = new ArrayList();
        List<ConditionEntity> conditions = loadConditions(context);
        if (conditions != null) {
            for (int i = 0; i < conditions.size(); ++i) {
                ConditionEntity e = conditions.get(i);
                if (e.gt == grade_type && e.sid == subject_id && e.tid == edition_id) {
                    matchedConditions.add(e);
                }
            }
        }

        StoreConditionEntity seriesCondition = new StoreConditionEntity();
        seriesCondition.title = "教材系列";
        List seriesItems = new ArrayList();
        Iterator iterator = matchedConditions.iterator();

        while (iterator.hasNext()) {
            ConditionEntity condition = (ConditionEntity) iterator.next();
            StoreConditionTextEntity option = new StoreConditionTextEntity();
            option.condition_id = condition.id;
            option.name = condition.sn;
            option.selected = 0;
            option.type = 4;
            seriesItems.add(option);
        }

        seriesCondition.contentList = seriesItems;
        return seriesCondition;
    }

    public static StoreConditionEntity buildEditionCondition(Context context, int grade_type, int subject_id) {
        // Only gt and sid are matched, so several entries can share one edition. The TreeSet sorts
        // entries by ConditionEntity's natural ordering and drops any that compare as equal.
        // ConditionEntity must therefore be Comparable, or add throws ClassCastException.
        Set matchedConditions = new TreeSet();
        List allConditions = loadConditions(context);
        if (allConditions != null) {
            for (int i = 0; i < allConditions.size(); ++i) {
                ConditionEntity condition = (ConditionEntity) allConditions.get(i);
                if (condition.gt == grade_type && condition.sid == subject_id) {
                    matchedConditions.add(condition);
                }
            }
        }

        StoreConditionEntity editionCondition = new StoreConditionEntity();
        editionCondition.title = "教材版本";
        List editionItems = new ArrayList();
        Iterator iterator = matchedConditions.iterator();

        while (iterator.hasNext()) {
            ConditionEntity e = (ConditionEntity) iterator.next();
            StoreConditionTextEntity option = new StoreConditionTextEntity();
            // Edition options carry tid as condition_id and tn as name, so a chosen id lines up
            // with the tid that buildSeriesCondition compares against edition_id.
            option.condition_id = e.tid;
            option.name = e.tn;
            option.selected = 0;
            option.type = 3;
            editionItems.add(option);
        }

        editionCondition.contentList = editionItems;
        return editionCondition;
    }
}
