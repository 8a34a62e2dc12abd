/*
 * Resolves menu codes to MenuEntry objects from two maps. The first is a static set of built-in
 * defaults, filled once at class load and shared by all instances. The second is a per-instance
 * map of custom entries. setCustomEntries merges valid entries into the instance map, and getEntry
 * looks there first and falls back to the defaults.
 */
package com.meta.android.mpg.mix.model;

import com.meta.android.mpg.foundation.internal.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* {@link #customEntries} 存储自定义菜单
* {@link #defaultEntries} 默认菜单
*/
public class MenuRegistry {

    /**
     * 默认菜单项,新增菜单项时往这个集合添加
     */
    public static Map<Integer, MenuEntry> defaultEntries = new HashMap<>();

    /**
     * 默认菜单id对应的默认菜单项描述
     */
    static {
        // Each key equals the entry's own code. Titles for 61 and 76 are resolved through
        // ResourceUtil when the class is first loaded; the other titles are literal.
        defaultEntries.put(61, new MenuEntry(61, ResourceUtil.getString("mpg_my_gift_bag"), "https://app-v6.portal.example/giftprops.html"));
        defaultEntries.put(76, new MenuEntry(76, ResourceUtil.getString("mpg_my_coupon"), "https://app-v6.portal.example/minecoupon.html"));
        defaultEntries.put(70, new MenuEntry(70, "乐币充值", "https://app-v6.portal.example/rechargeleicon.html"));
        defaultEntries.put(71, new MenuEntry(71, "我的乐币", "https://app-v6.portal.example/minelb.html"));
        defaultEntries.put(81, new MenuEntry(81, "金钻特权", "https://app-v6.portal.example/userprivacy/lianyun/privilege.html"));
        defaultEntries.put(55, new MenuEntry(55, "会员充值", "https://app-v7.portal.example/home/member/"));
        defaultEntries.put(115, new MenuEntry(115, "会员充值", "https://app-v7.portal.example/home/member/optimize"));
        defaultEntries.put(117, new MenuEntry(117, "云存档使用指南", "https://app-v7.portal.example/home/member/cloud_archive_usage_guide/"));
    }

    /**
     * 自定义菜单项，动态规则将会添加进来
     */
    public Map<Integer, MenuEntry> customEntries;

    /**
     * @return 所有默认的id
     */
    public static List<Integer> getDefaultCodes() {
        // Returns a new list, so changing it leaves the map untouched; HashMap gives the codes no
        // defined order.
        return new ArrayList<>(defaultEntries.keySet());
    }

    /**
     * 根据id返回菜单项
     * 优先返回自定义菜单项，若自定义不存在，则查找默认
     *
     * @param code 菜单项id
     * @return 菜单项
     */
    public MenuEntry getEntry(int code) {
        Map<Integer, MenuEntry> targetMap = defaultEntries;
        // A custom entry wins only when one exists for this code; otherwise the default is
        // returned, or null if neither map has it. Example: with custom holding only 70, code 61
        // returns the default entry 61.
        if (customEntries != null && customEntries.get(code) != null) {
            targetMap = customEntries;
        }
        return targetMap.get(code);
    }

    /**
     * 设置动态的菜单项
     *
     * @param customEntries 自定义菜单项集合
     */
    public void setCustomEntries(List<MenuEntry> customEntries) {
        // Entries accumulate across calls: the map is created once and never cleared. A later
        // entry with the same code replaces the earlier one, and invalid entries are skipped. The
        // list itself must be non-null.
        if (this.customEntries == null) {
            this.customEntries = new HashMap<>();
        }
        for (MenuEntry customMenu : customEntries) {
            if (customMenu.isValid()) {
                this.customEntries.put(customMenu.code, customMenu);
            }
        }
    }
}
