/*
 * Maps backend result codes to the user-facing message text shown for them. The table is filled
 * once, when the class initializes, and is then read by code lookup.
 */
package com.telsario.literature.request;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessages {
    /**
     * Keys are decimal strings, so a lookup must use the code's text form, for example "10150"
     * rather than the integer 10150, which never matches. A code with no entry makes get return
     * null, so callers need their own fallback text. The field is public, static and non-final,
     * and the map is a plain HashMap, so any code can add or replace entries after initialization.
     */
    public static Map<String, String> messages = new HashMap<>();

    static {
        // "0" and "1" are the generic failure and success results; the specific codes start at
        // 10110. A repeated key would replace the earlier text, because put overwrites.
        messages.put("0", "失败？再来一次");
        messages.put("1", "成功");
        messages.put("10110", "请输入用户名");
        messages.put("10140", "用户名必须以字母开头，并包含字符数字和下划线");
        messages.put("10150", "用户名或密码错误，请重试~");
        messages.put("10160", "请输入密码");
        messages.put("10161", "请输入新密码");
        messages.put("10170", "请输入昵称");
        messages.put("10180", "账号已被锁定，请30分钟后再试");
        messages.put("10190", "账号密码连续输错5次将被锁定，30分钟内无法登录");
        messages.put("10200", "请输入手机号码");
        messages.put("10210", "请输入正确的手机号码");
        messages.put("10220", "该手机号码尚未注册，请先注册");
        messages.put("10230", "该手机号码已注册，请直接登录");
        messages.put("10232", "已绑过手机号");
        messages.put("10240", "请选择所在城市");
        messages.put("10241", "请选择性别");
        messages.put("10242", "苹果不足，先去采购");
        messages.put("10243", "缘分！有人和你重名，换一个");
        messages.put("10250", "请输入验证码");
        messages.put("10260", "验证码错误");
        messages.put("10270", "验证码发送太频繁，请稍候再试");
        messages.put("10280", "验证码验证次数已到上限，请重新发送");
        // Several distinct codes, here 10290 through 10340, share one generic retry text. The
        // separate keys still let callers tell the codes apart even when the displayed text is
        // identical.
        messages.put("10290", "获取信息失败，请重试");
        messages.put("10300", "获取信息失败，请重试");
        messages.put("10310", "获取信息失败，请重试");
        messages.put("10320", "获取信息失败，请重试");
        messages.put("10330", "获取信息失败，请重试");
        messages.put("10340", "获取信息失败，请重试");
        messages.put("10341", "评论不存在");
        messages.put("10350", "获取不到书籍信息，换本看看");
        messages.put("10360", "获取不到书籍信息，换本看看");
        messages.put("10370", "获取信息失败，请重试");
        messages.put("10380", "赞一次就够了");
        messages.put("10390", "请输入评论内容");
        messages.put("10400", "请先选择奖品");
        messages.put("10410", "请先选择奖品数量");
        messages.put("10500", "获取信息失败，请重试");
        messages.put("10501", "出错了，请重试");
        messages.put("10510", "请先选择支付类型");
        messages.put("10520", "获取信息失败，请重试");
        messages.put("10530", "请先选择金额");
        messages.put("10540", "出错了，请重试");
        messages.put("10550", "获取信息失败，请重试");
        messages.put("10600", "已关注该用户");
        messages.put("10610", "已取消关注");
        messages.put("10620", "获取信息失败，请重试");
        messages.put("10700", "获取信息失败，请重试");
        messages.put("10710", "请选择上传的文件");
        messages.put("10720", "获取信息失败，请重试");
        messages.put("10730", "出错了，请重试");
        messages.put("10800", "获取信息失败，请重试");
        messages.put("10900", "获取信息失败，请重试");
        messages.put("10910", "“包”已过期，不能“食”用");
        messages.put("10920", "留点给其他人吧");
        messages.put("10930", "似乎错过了整个世界");
        // Codes from 11010 to 11070 cover buying chapters or whole books. Their texts include the
        // case where the item was already bought.
        messages.put("11010", "该小说只能按章购买");
        messages.put("11020", "该小说只能按本购买");
        messages.put("11030", "网络出问题了");
        messages.put("11040", "网络出问题了");
        messages.put("11060", "您买过这章了哦");
        messages.put("11070", "您买过这本书哦");
        messages.put("12000", "获取信息失败，请重试");
        // Codes 12010 and 12020 cover vouchers that are used up or expired.
        messages.put("12010", "您的券用光了");
        messages.put("12020", "该券已过期");
        messages.put("12030", "出错了，请重试");
        // All codes from 13000 through 13091 fall back to the same generic retry text.
        messages.put("13000", "获取信息失败，请重试");
        messages.put("13010", "获取信息失败，请重试");
        messages.put("13020", "获取信息失败，请重试");
        messages.put("13030", "获取信息失败，请重试");
        messages.put("13050", "获取信息失败，请重试");
        messages.put("13051", "获取信息失败，请重试");
        messages.put("13052", "获取信息失败，请重试");
        messages.put("13053", "获取信息失败，请重试");
        messages.put("13054", "获取信息失败，请重试");
        messages.put("13055", "获取信息失败，请重试");
        messages.put("13056", "获取信息失败，请重试");
        messages.put("13090", "获取信息失败，请重试");
        messages.put("13091", "获取信息失败，请重试");
        messages.put("14000", "代金券面值出错啦");
        // 21001 lies outside the 1xxxx ranges and is the only entry for an invalid invitation
        // code.
        messages.put("21001", "邀请码不正确");
    }
}
