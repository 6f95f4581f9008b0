package com.prirolio.user.wallet;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.prirolio.baseres.event.PayResultEvent;
import com.prirolio.user.R;
import com.prirolio.user.UserBTestSupport;
import com.prirolio.user.wallet.bank.AddBankCardActivity;
import com.prirolio.user.wallet.bank.WriteBankMsgActivity;
import com.prirolio.user.wallet.recharge.RechargeActivity;
import com.prirolio.user.wallet.withdraw.WithdrawProgressActivity;
import com.selvenor.user.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import standin.JuheServer;

public class WalletTest extends UserBTestSupport {
    @Test
    public void walletShowsTheBalanceAndLeadsToRecharge() {
        Activity wallet = open("/user/MyWallet");
        // 500 is the starting balance that the withdraw tests below subtract from.
        shows(wallet, "[夜币][500]");
        click(wallet, "充值");
        started(RechargeActivity.class);
    }

    @Test
    public void rechargeOfAPickedAmountGoesToAlipayAndOnlyAPaidAnswerAddsTheCoins() {
        get("v1/coin-package/list", "{\"coin_ratio\":10,\"package_list\":[{\"id\":\"p1\",\"price\":60,\"total_count\":700,\"present_count\":100},"
                + "{\"id\":\"p2\",\"price\":120,\"total_count\":1500,\"present_count\":300}],\"coin_list\":[{\"price\":10,\"total_count\":100},{\"price\":30,\"total_count\":300,\"present_vip_count\":20}]}");
        post("v1/balance/deposit", "{\"order_id\":\"o1\"}");
        get("v1/alipay/signature?order_id=o1", "\"sign\"");
        Activity page = open("/user/Recharge");
        // A coin_ratio of 10 gives 1 yuan = 10 coins. The coin entry priced 30 shows ￥30.0 with
        // 300 coins, plus its 20-coin VIP bonus.
        shows(page, "[1元=10夜币]", "[赠送100夜币]", "[赠送300夜币]", "[￥10.0][100夜币]", "[￥30.0][300夜币][会员多送20夜币]");
        click(page, "300夜币");
        click(page, "立即充值");
        shows(dialog(), "[¥30.0]", "[300夜币]");
        click(dialog(), R.id.aliPayLayout);
        // The deposit sends the picked coin count, not the price, as a string.
        assertEquals("{\"count\":\"300\"}", sent("POST", "v1/balance/deposit"));
        // The package list is fetched again after the order is placed. The balance stays 500 until
        // a paid result arrives.
        await(() -> backend.server.requests().stream().filter(r -> r.path.endsWith("coin-package/list")).count() == 2);
        shows(page, "[夜币余额][500]");
        EventBus.getDefault().post(new PayResultEvent(true, "o1"));
        // 500 + 300 = 800, and only after the success event for order o1.
        shows(page, "[夜币余额][800]");
    }

    @Test
    public void aPackageIsBoughtByItsId() {
        get("v1/coin-package/list", "{\"coin_ratio\":10,\"package_list\":[{\"id\":\"p1\",\"price\":60,\"total_count\":700,\"present_count\":100}]}");
        post("v1/balance/package", "{\"order_id\":\"o2\"}");
        Activity page = open("/user/Recharge");
        // A package is picked by its price label "60.0". Buying it sends package_id rather than a
        // count.
        click(page, "60.0");
        click(page, "立即充值");
        click(dialog(), R.id.wxPayLayout);
        assertEquals("{\"package_id\":\"p1\"}", sent("POST", "v1/balance/package"));
    }

    @Test
    public void withdrawToWeChatNeedsAnAmountThenShowsItsProgress() {
        get("v1/bankcards/one", "{\"fee_rotio\":0.05,\"coin_ratio\":8}");
        post("v1/balance/withdraw", "{\"balance_id\":\"b1\"}");
        Activity page = open("/user/WithDraw");
        shows(page, "[提现到银行卡收取5.0%的手续费]");
        click(page, "微信");
        // Withdrawing with an empty amount is refused with a toast.
        click(page, "提现");
        assertEquals("请输入要提现的夜币个数", toast());
        type(page, R.id.coinET, "900");
        // 900 exceeds the 500 balance, so the amount is capped at 500. WeChat takes no fee, so 500
        // / 8 = 62.5.
        shows(page, "[500]", "[62.5]");
        type(page, R.id.coinET, "99999999999");
        // An 11-digit entry is capped to the balance the same way.
        shows(page, "[500]", "[62.5]");
        click(page, "银行卡");
        type(page, R.id.coinET, "400");
        // To a bank card, 400 / 8 = 50, less the 5% fee, gives 47.5.
        shows(page, "[47.5]");
        click(page, "微信");
        click(page, "提现");
        // After switching back to WeChat, the 400 typed earlier is sent with type WECHAT.
        assertEquals("{\"count\":\"400\",\"type\":\"WECHAT\"}", sent("POST", "v1/balance/withdraw"));
        // 500 - 400 = 100.
        assertEquals(100, UserManager.getInstance().getUser().getBalance());
        assertEquals("b1", started(WithdrawProgressActivity.class).getStringExtra("balanceId"));
    }

    @Test
    public void withdrawProgressShowsTheCardsLastDigitsAndTheEnd() {
        get("v1/drawcash/info/b1", "{\"number\":1000,\"fee\":2,\"transfer\":98,\"type\":\"BANKCARD\",\"status\":\"FAIL\",\"created_at\":\"2018-01-02T03:04:05Z\","
                + "\"recv_account\":{\"bank_name\":\"工商银行\",\"card_no\":\"6222001234\"}}");
        Activity page = open("/user/WithdrawProgress", "balanceId", "b1", "isShowConfirm", true);
        // 1000 is shown with grouping, only the card's last four digits appear, and the FAIL
        // status shows the failure message.
        shows(page, "[1,000]", "[手续费¥2.0]", "[¥98.0]", "[提现到银行卡]", "[工商银行（尾号1234）]", "[提现失败，请联系客服]");
        // With isShowConfirm true, the confirm button finishes the screen.
        click(page, R.id.confirmTV);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aliAccountsListedAreWithdrawnToAfterConfirmingAndCanBeDeleted() {
        get("v1/ali-binding/list", "[{\"id\":\"a1\",\"account\":\"a@x.cn\",\"user_name\":\"张三\"},{\"id\":\"a2\",\"account\":\"139\",\"user_name\":\"李四\"}]");
        post("v1/balance/withdraw", "{\"balance_id\":\"b2\"}");
        // The coin extra of 200 is the amount withdrawn once an account is confirmed.
        Activity page = open("/user/AliAccountList", "coin", "200");
        shows(page, "[张三][a@x.cn]", "[李四][139]");
        click(page, "李四");
        click(dialog(), "确定");
        // Picking the second row sends that account's id a2.
        assertEquals("{\"count\":\"200\",\"type\":\"ALI\",\"ali_account_id\":\"a2\"}", sent("POST", "v1/balance/withdraw"));
        // 500 - 200 = 300.
        assertEquals(300, UserManager.getInstance().getUser().getBalance());
        assertEquals("b2", started(WithdrawProgressActivity.class).getStringExtra("balanceId"));
        // findViewById returns the first row's delete icon, which is why the DELETE goes to a1.
        page.findViewById(R.id.deleteIV).performClick();
        click(dialog(), "确定");
        assertTrue(backend.server.last("DELETE", "v1/ali-binding/a1") != null);
        idle();
        // After the delete answer is processed, the removed account's row is gone.
        assertFalse(screen(page).contains("张三"));
    }

    @Test
    public void anAliAccountIsAddedWithBothFieldsOrEditedByItsId() {
        Activity add = open("/user/AddAliAccount");
        type(add, R.id.accountET, "a@x.cn");
        // An account without a name is refused before anything is sent.
        click(add, "确定");
        assertEquals("请输入姓名", toast());
        type(add, R.id.nameET, "张三");
        click(add, "确定");
        assertEquals("{\"account\":\"a@x.cn\",\"user_name\":\"张三\"}", sent("POST", "v1/ali-binding"));
        // Given an id extra, the same screen edits instead: it PUTs with the id in the body.
        Activity edit = open("/user/AddAliAccount", "id", "a1", "account", "a@x.cn", "name", "张三");
        click(edit, "确定");
        assertEquals("{\"id\":\"a1\",\"account\":\"a@x.cn\",\"user_name\":\"张三\"}", sent("PUT", "v1/ali-binding/info"));
        assertEquals("修改成功", toast());
    }

    @Test
    public void aCardAddedAfterItsChecksRefreshesTheCardListWhichWithdrawsToACard() {
        get("v1/bankcards", "[{\"id\":\"k1\",\"bank_name\":\"工商银行\",\"card_no\":\"6222001234\"},{\"id\":\"k2\",\"bank_name\":\"农业银行\",\"card_no\":\"6228005678\"}]");
        post("v1/balance/withdraw", "{\"balance_id\":\"b3\"}");
        Activity list = open("/user/BankList", "isChoose", false, "coin", "100");
        shows(list, "[工商银行][6222001234]", "[农业银行][6228005678]");
        click(list, "添加银行卡");
        Activity write = next(WriteBankMsgActivity.class);
        // The fields are checked in order: holder name, then ID card number, then card number.
        click(write, "下一步");
        assertEquals("请输入持卡人真实姓名", toast());
        type(write, R.id.nameET, "张三");
        click(write, "下一步");
        assertEquals("请输入完整身份证号码", toast());
        type(write, R.id.idCardET, "11010519491231002X");
        type(write, R.id.cardNoET, "6228481234567890123");
        click(write, "下一步");
        // The two card numbers differ only in the last digit, and this one is rejected as a wrong
        // card number.
        assertEquals("银行卡号错误", toast());
        type(write, R.id.cardNoET, "6228481234567890128");
        click(write, "下一步");
        Activity add = next(AddBankCardActivity.class);
        shows(add, "[农业银行]", "[0128]");
        type(add, R.id.mobileET, "13800138000");
        click(add, "获取验证码");
        assertEquals("{\"mobile\":\"13800138000\"}", sent("POST", "v1/verifications/bankcard"));
        click(add, "完成");
        // A verification code is required before the card is posted.
        assertEquals("请填写验证码", toast());
        type(add, R.id.codeET, "1234");
        click(add, "完成");
        assertEquals("{\"bank_name\":\"农业银行\",\"bank_logo\":\"" + JuheServer.start() + "logo/622848.png\",\"card_no\":\"6228481234567890128\","
                + "\"user_name\":\"张三\",\"mobile\":\"13800138000\",\"code\":\"1234\"}", sent("POST", "v1/bankcards"));
        // Adding a card finishes both add screens and makes the card list fetch again, hence two
        // GETs.
        assertTrue(write.isFinishing() && add.isFinishing());
        assertEquals(2, backend.server.requests().stream().filter(r -> r.method.equals("GET") && r.path.endsWith("v1/bankcards")).count());
        click(list, "农业银行");
        click(dialog(), "确定");
        // The list's coin extra of 100 is withdrawn to the chosen card k2.
        assertEquals("{\"count\":\"100\",\"type\":\"BANKCARD\",\"bankcard_id\":\"k2\"}", sent("POST", "v1/balance/withdraw"));
        // 500 - 100 = 400.
        assertEquals(400, UserManager.getInstance().getUser().getBalance());
    }

    @Test
    public void walletDetailListsCoinAndPointRecords() {
        get("v1/balance/list", "[{\"desc\":\"充值\",\"number\":100},{\"desc\":\"送礼\",\"number\":-30}]");
        get("v1/points/list", "[{\"desc\":\"签到\",\"number\":5}]");
        Activity page = open("/user/WalletDetail");
        // Positive amounts get a plus sign, negative ones keep their minus, and the middle field
        // is empty for these records.
        shows(page, "[充值][][+100]", "[送礼][][-30]");
        click(page, "积分交易明细");
        shows(page, "[签到][][+5]");
    }
}
