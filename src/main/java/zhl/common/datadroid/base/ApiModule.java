package zhl.common.datadroid.base;

/***
 * 各受控组模块必须继承 ，用于注册对应的APiClass
 * public static final int 配置对应的数值
 * 并且不能重复
 *
 */
public class ApiModule {
}
