// Backend stand-in: assets — balances, deposit addresses and records, withdrawals, transfers, address book, coin lists.
package com.lorsatra.exchange.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.lorsatra.exchange.server.Json.num;
import static com.lorsatra.exchange.server.Json.o;
import static com.lorsatra.exchange.server.Routes.Env.BASE;
import static com.lorsatra.exchange.server.Routes.Env.DATA;
import static com.lorsatra.exchange.server.Routes.Env.RESULT;

/**
 * Serves the asset side of the exchange backend: register binds each app path to a handler and to
 * one of the BASE, DATA or RESULT envelopes of Routes, and each handler takes a Req and reads or
 * changes the shared State (balances, the transfers and addresses lists, verification codes,
 * coins). Refusals are thrown as Fail with a code and an English and a Chinese text handed to
 * req.tr. Withdrawals move funds from available to frozen and leave a pending record that
 * cancelWithdraw can reverse, while user-to-user transfers settle at once and write one record for
 * each side. Each handler that changes a balance reports it to st.listener.balanceChanged after
 * the change.
 */
final class AssetApi {
    private AssetApi() {
    }

    /**
     * The deposit and withdrawal record paths share one handler and differ only in the transfer
     * kind they filter on.
     */
    static void register(Routes r) {
        r.get("appApi/myselfAssets/assets", RESULT, AssetApi::assets);
        r.get("appApi/myselfAssets/getMyAseetByCurrencyId", RESULT, AssetApi::oneAsset);
        r.get("appApi/myselfAssets/addRechargeAddress", RESULT, AssetApi::rechargeAddress);
        r.get("appApi/recharge/record", RESULT, req -> records(req, "recharge"));
        r.get("appApi/putForward/record", RESULT, req -> records(req, "withdraw"));
        r.post("appApi/lockup/isLock", RESULT, AssetApi::isLock);
        r.get("appApi/putForward/getCode", DATA, AssetApi::withdrawCode);
        r.post("appApi/putForward/withdrawal", DATA, AssetApi::withdraw);
        r.post("appApi/putForward/cancel", DATA, AssetApi::cancelWithdraw);
        r.post("appApi/myselfAssets/userToUser", BASE, AssetApi::transfer);
        r.get("appApi/addrees/addressList", RESULT, AssetApi::addressList);
        r.post("appApi/addrees/addWithdrawalAddress", BASE, AssetApi::addAddress);
        r.post("appApi/addrees/upAddress", BASE, AssetApi::updateAddress);
        r.post("appApi/addrees/delWithdrawalAddress", BASE, AssetApi::deleteAddress);
        r.get("appApi/virtualCurrency/list", RESULT, AssetApi::coinList);
        r.get("appApi/virtualCurrency/details", RESULT, AssetApi::coinDetails);
        r.get("appApi/AppCurrencyDescribeLang/getDetail", RESULT, AssetApi::coinDescription);
        r.get("appApi/legalCurrency/list", RESULT, AssetApi::fiatList);
        r.get("appApi/currency/getTakeCurrencyList", RESULT, AssetApi::otcCoins);
    }

    /**
     * Accepts either a numeric id or a coin name in the parameter, since lookup goes through
     * coinByIdOrName; an unknown value fails with ERR_NOT_FOUND and echoes the value in the
     * message.
     */
    static State.Coin coin(Req req, String param) {
        String key = req.need(param);
        State.Coin c = req.state.coinByIdOrName(key);
        if (c == null) {
            throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("Unknown currency " + key, "币种不存在 " + key));
        }
        return c;
    }

    /**
     * Boolean switches are sent as the strings "1" and "0", as in the isRecharge, isTake and
     * isTransfer fields.
     */
    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /** A coin of a user in CurrencyBean's shape (asset rows and per-coin balance). */
    static Map<String, Object> assetRow(Req req, State.User u, State.Coin c) {
        State st = req.state;
        State.Balance b = st.balance(u.id, c.name);
        // Valuations use available plus frozen, while "balance" and "available" show only
        // available. Example: available 2, frozen 0.5, USDT price 100 and 7 CNY per USDT give
        // total 2.5, valuation 250 (8 and 2 decimals) and valuationsToCny 1750.00.
        BigDecimal total = b.available.add(b.frozen);
        BigDecimal usdt = total.multiply(st.usdtPrice(c.name));
        BigDecimal cny = usdt.multiply(st.cnyPerUsdt());
        // The transferable amount is the smaller of the user's available balance and the coin's
        // transfer limit, and it is sent no lower than zero; for example available 3 with limit 10
        // gives 3.
        BigDecimal transferMax = b.available.min(c.transferMax);
        return o("id", String.valueOf(c.id),
                "currencyId", String.valueOf(c.id),
                "currency", c.name,
                "name", c.name,
                "available", num(b.available),
                "frozen", num(b.frozen),
                "balance", num(b.available),
                "allAvailable", num(total),
                "valuation", num(usdt.setScale(8, RoundingMode.HALF_UP)),
                "valuations", num(usdt.setScale(2, RoundingMode.HALF_UP)),
                "valuationsToCny", num(cny.setScale(2, RoundingMode.HALF_UP)),
                "fee", num(c.withdrawFee),
                "transferFee", num(c.transferFee),
                "trasferMax", num(transferMax.max(BigDecimal.ZERO)),
                "trRate", "0",
                "buyRate", "1", "sellRate", "1", // OTC fee multipliers (the fee ratios come with virtualCurrency/details)
                "isRecharge", flag(c.recharge),
                "isTake", flag(c.withdraw),
                "isTransfer", flag(c.transfer),
                "rechargeNotice", State.s(c.info, "rechargeNotice", null),
                "withdrawNotice", State.s(c.info, "withdrawNotice", null));
    }

    /**
     * Builds one row per coin in State, including coins with a zero balance, and sums each coin's
     * available plus frozen times its USDT price into the USDT total; the same row list is sent
     * under both "list" and "data".
     */
    static Object assets(Req req) {
        State.User u = req.user();
        State st = req.state;
        List<Object> rows = new ArrayList<>();
        List<Object> into = new ArrayList<>();
        BigDecimal usdt = BigDecimal.ZERO;
        for (State.Coin c : st.coins.values()) {
            State.Balance b = st.balance(u.id, c.name);
            rows.add(assetRow(req, u, c));
            into.add(o("name", c.name, "value", num(b.available), "currencyId", String.valueOf(c.id)));
            usdt = usdt.add(b.available.add(b.frozen).multiply(st.usdtPrice(c.name)));
        }
        // The BTC total divides the USDT total by the BTC price to 8 decimals, and a zero BTC
        // price gives zero instead of letting BigDecimal.divide throw. Example: 250 USDT at a BTC
        // price of 50000 gives 0.00500000.
        BigDecimal btc = st.usdtPrice("BTC").signum() == 0 ? BigDecimal.ZERO
                : usdt.divide(st.usdtPrice("BTC"), 8, RoundingMode.HALF_UP);
        return o("list", rows, "data", rows, "intoJoList", into,
                "allAseet", num(usdt.setScale(2, RoundingMode.HALF_UP)),
                "allValuation", num(usdt.setScale(2, RoundingMode.HALF_UP)),
                "allAseetToBtc", num(btc),
                "allAseetToCny", num(usdt.multiply(st.cnyPerUsdt()).setScale(2, RoundingMode.HALF_UP)));
    }

    static Object oneAsset(Req req) {
        State.User u = req.user();
        return assetRow(req, u, coin(req, "currencyId"));
    }

    /**
     * Deposits must be open for the coin; otherwise the request fails with ERR_PARAM before any
     * address is looked up.
     */
    static Object rechargeAddress(Req req) {
        State.User u = req.user();
        State.Coin c = coin(req, "currencyId");
        if (!c.recharge) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Deposits of " + c.name + " are closed", c.name + "暂停充值"));
        }
        if (c.memo) {
            // EOS style: one shared account, the memo tells users apart.
            req.state.rechargeAddress(u.id, c);
            // For a memo coin the user id string serves as the memo, and it goes out wrapped in
            // Routes.Extra together with an "address" entry that holds the shared deposit address.
            return new Routes.Extra(String.valueOf(u.id), "address", req.state.rechargeAddress(u.id, c));
        }
        // Coins without a memo return the user's own deposit address as the whole result.
        return req.state.rechargeAddress(u.id, c);
    }

    /**
     * Status codes map to text: 0 is pending, which withdraw sets; 1 is completed; 3 is cancelled,
     * which cancelWithdraw sets; 12 is refused. Any other code gives an empty string.
     */
    static String withdrawStatusText(Req req, int status) {
        switch (status) {
            case 0:
                return req.tr("Pending", "审核中");
            case 1:
                return req.tr("Completed", "已完成");
            case 3:
                return req.tr("Cancelled", "已撤销");
            case 12:
                return req.tr("Refused", "已拒绝");
            default:
                return "";
        }
    }

    /**
     * Stored times are divided by 1000 for createTime and ctime, so 5000 becomes "5". A deposit
     * always reads as credited whatever its status, from_address is filled only for transfer-in
     * records and to_address only for transfer-out, and the explorer fields carry bare prefixes or
     * null when the hash or address is missing.
     */
    static Map<String, Object> recordJson(Req req, State.Transfer t) {
        State.Coin c = req.state.coin(t.coinId);
        return o("id", String.valueOf(t.id), "currency", c.name, "currencyId", String.valueOf(c.id),
                "amount", num(t.amount), "fee", num(t.fee), "address", t.address, "memo", t.memo,
                "status", String.valueOf(t.status),
                "staStr", "recharge".equals(t.kind) ? req.tr("Credited", "已到账") : withdrawStatusText(req, t.status),
                "createTime", String.valueOf(t.time / 1000), "ctime", String.valueOf(t.time / 1000),
                "transId", t.hash, "txUrl", t.hash == null ? null : "https://explorer.example/tx/",
                // Explorer prefixes: the app appends the address or the hash.
                "addressUrl", t.address == null ? null : "https://explorer.example/address/",
                "notes", t.remark,
                "from_address", "transfer-in".equals(t.kind) ? t.address : null,
                "to_address", "transfer-out".equals(t.kind) ? t.address : null);
    }

    /**
     * Walks the transfers list from its end so that the newest appended records come first,
     * keeping only the caller's records of the given kind and, when currencyId is given and known,
     * of that coin.
     */
    static Object records(Req req, String kind) {
        State.User u = req.user();
        String coinKey = req.str("currencyId", "");
        State.Coin only = coinKey.isEmpty() ? null : req.state.coinByIdOrName(coinKey);
        List<State.Transfer> list = new ArrayList<>();
        for (int i = req.state.transfers.size() - 1; i >= 0; i--) {
            State.Transfer t = req.state.transfers.get(i);
            if (t.userId == u.id && t.kind.equals(kind) && (only == null || t.coinId == only.id)) {
                list.add(t);
            }
        }
        // pageNo is raised to at least 1, and the pager gets the number of matches before paging,
        // so the client can tell how many pages there are.
        int pageNo = Math.max(1, req.integer("pageNo", 1));
        int pageSize = req.integer("pageSize", 10);
        List<Object> rows = new ArrayList<>();
        for (State.Transfer t : Json.page(list, pageNo, pageSize)) {
            rows.add(recordJson(req, t));
        }
        return o("data", rows, "page", Json.pager(pageNo, pageSize, list.size()));
    }

    /**
     * Requires a signed-in user and answers "true" or "false" as a string, according to whether
     * the coin's name is in lockedCoins.
     */
    static Object isLock(Req req) {
        req.user();
        State.Coin c = coin(req, "currencyId");
        return String.valueOf(req.state.lockedCoins.contains(c.name));
    }

    /**
     * Checks that the coin exists, then sends a code of purpose 5 to the mobile number when the
     * user has one and to the email otherwise; withdraw later consumes a code of that same
     * purpose.
     */
    static Object withdrawCode(Req req) {
        State.User u = req.user();
        coin(req, "currencyId");
        if (u.mobile != null) {
            req.state.sendCode("sms", u.mobile, u.areaCode, 5);
        } else {
            req.state.sendCode("email", u.email, null, 5);
        }
        return null;
    }

    static Object withdraw(Req req) {
        State.User u = req.user();
        State st = req.state;
        State.Coin c = coin(req, "currencyId");
        String address = req.need("address");
        BigDecimal amount = req.decimal("amount");
        if (!c.withdraw) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Withdrawals of " + c.name + " are closed", c.name + "暂停提币"));
        }
        if (st.lockedCoins.contains(c.name)) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Wallet locked", "钱包已锁定"));
        }
        if (!"2".equals(u.kycStatus)) {
            throw new Fail(408, req.tr("Please complete identity verification first", "请先完成实名认证"));
        }
        // An ETH address must be "0x" followed by 40 more characters, which is 42 in total;
        // addresses of other coins are not checked here.
        if ("ETH".equals(c.name) && !(address.startsWith("0x") && address.length() == 42)) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Invalid address", "地址格式错误"));
        }
        // Only a withdrawal to the user's own shared memo-coin deposit address is refused without
        // a memo; other addresses may have an empty memo.
        if (c.memo && address.equals(st.rechargeAddress(u.id, c)) && req.str("memo", "").isEmpty()) {
            // The shared deposit account of a memo coin cannot be credited without a memo.
            throw new Fail(UserApi.ERR_PARAM, req.tr("Please fill in the memo", "请填写MEMO"));
        }
        if (amount.compareTo(c.withdrawMin) < 0) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("The minimum withdrawal is " + num(c.withdrawMin),
                    "最小提币数量为" + num(c.withdrawMin)));
        }
        // The funding password is always checked; on top of it comes the Google code when Google
        // is bound, or otherwise the emailed or texted code.
        UserApi.checkPay(req, u, req.str("code", ""));
        if (u.googleBound()) {
            UserApi.checkGoogle(req, u, req.str("googleCode", ""));
        } else {
            // The code is read from smsCode, falling back to the googleCode parameter. The
            // mobile's code of purpose 5 is tried first, and the email's only when that attempt
            // fails.
            String sms = req.str("smsCode", req.str("googleCode", ""));
            boolean ok = (u.mobile != null && st.useCode(u.mobile, 5, sms))
                    || (u.email != null && st.useCode(u.email, 5, sms));
            if (!ok) {
                throw new Fail(UserApi.ERR_CODE, req.tr("Wrong or expired verification code", "验证码错误或已过期"));
            }
        }
        BigDecimal fee = c.withdrawFee;
        State.Balance b = st.balance(u.id, c.name);
        // The balance must cover the amount plus the coin's fee, and it is checked before anything
        // changes, so a refusal leaves the balance as it was. Example: amount 1 and fee 0.01
        // against available 2 leave 0.99 available and add 1.01 to frozen.
        if (b.available.compareTo(amount.add(fee)) < 0) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Insufficient balance", "余额不足"));
        }
        b.available = b.available.subtract(amount.add(fee));
        b.frozen = b.frozen.add(amount.add(fee));
        State.Transfer t = new State.Transfer();
        t.id = st.newId();
        t.userId = u.id;
        t.coinId = c.id;
        t.kind = "withdraw";
        t.address = address;
        t.memo = req.str("memo", "");
        // The remark is read from the request parameter named remake.
        t.remark = req.str("remake", "");
        t.amount = amount;
        t.fee = fee;
        // Status 0 (pending) is the only state in which cancelWithdraw will reverse the
        // withdrawal.
        t.status = 0;
        t.time = st.now();
        st.transfers.add(t);
        st.listener.balanceChanged(u.id, c.name);
        return null;
    }

    /**
     * Looks up the withdrawal by comparing its id as a string and requires that the caller owns
     * it; another user's id, or the id of a non-withdrawal record, gives the same not-found
     * failure as a missing id.
     */
    static Object cancelWithdraw(Req req) {
        State.User u = req.user();
        String id = req.need("id");
        for (State.Transfer t : req.state.transfers) {
            if (String.valueOf(t.id).equals(id) && t.userId == u.id && "withdraw".equals(t.kind)) {
                if (t.status != 0) {
                    throw new Fail(UserApi.ERR_PARAM, req.tr("This withdrawal can no longer be cancelled", "该提币不可撤销"));
                }
                State.Coin c = req.state.coin(t.coinId);
                State.Balance b = req.state.balance(u.id, c.name);
                // Moves back the stored amount plus the stored fee, the exact sum withdraw froze,
                // so a later change to the coin's fee does not affect the refund.
                BigDecimal all = t.amount.add(t.fee);
                b.frozen = b.frozen.subtract(all);
                b.available = b.available.add(all);
                t.status = 3;
                req.state.listener.balanceChanged(u.id, c.name);
                return null;
            }
        }
        throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("No such withdrawal", "提币记录不存在"));
    }

    /** Finds the receiving user by account, user id, invitation code or deposit address. */
    static State.User recipient(State st, String address) {
        // Tries the lookups in a fixed order: account, then an all-digit user id, then invitation
        // code, then a deposit address; the first hit wins and no hit gives null.
        State.User u = st.userByAccount(address);
        if (u != null) {
            return u;
        }
        // A digit string too long for an int, such as "99999999999", makes Integer.parseInt throw
        // NumberFormatException here.
        if (address.matches("\\d+")) {
            u = st.user(Integer.parseInt(address));
            if (u != null) {
                return u;
            }
        }
        u = st.userByInvitationCode(address);
        if (u != null) {
            return u;
        }
        // Each deposit-address key starts with the user id before the first ':', so a key of
        // "7:..." points to user 7.
        for (Map.Entry<String, String> e : st.rechargeAddresses.entrySet()) {
            if (e.getValue().equals(address)) {
                return st.user(Integer.parseInt(e.getKey().split(":")[0]));
            }
        }
        return null;
    }

    /**
     * Checks run in this order: transfers open, positive amount, recipient found and not the
     * sender, KYC status "2", funding password set, code given and valid, limit, and balance. Only
     * after all of them pass are balances and records changed.
     */
    static Object transfer(Req req) {
        State.User u = req.user();
        State st = req.state;
        State.Coin c = coin(req, "currencyId");
        String address = req.need("address");
        BigDecimal amount = req.decimal("amount");
        if (!c.transfer) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Transfers of " + c.name + " are closed", c.name + "暂停转账"));
        }
        if (amount.signum() <= 0) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Please enter an amount", "请输入数量"));
        }
        State.User to = recipient(st, address);
        if (to == null) {
            throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("No user has this address", "收款地址不存在"));
        }
        // Compares object identity, so this relies on State returning the same User instance for
        // the same user.
        if (to == u) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("You cannot transfer to yourself", "不能转给自己"));
        }
        if (!"2".equals(u.kycStatus)) {
            throw new Fail(408, req.tr("Please complete identity verification first", "请先完成实名认证"));
        }
        if (u.safePassword == null) {
            throw new Fail(UserApi.ERR_NO_PAY_PASSWORD, req.tr("Please set a funding password first", "请先设置资金密码"));
        }
        String code = req.str("code", "");
        if (code.isEmpty()) {
            throw u.googleBound()
                    ? new Fail(UserApi.ERR_GOOGLE, req.tr("Please enter the Google verification code", "请输入谷歌验证码"))
                    : new Fail(UserApi.ERR_PAY_PASSWORD, req.tr("Please enter the funding password", "请输入资金密码"));
        }
        // One code is enough here: the Google code when Google is bound, or otherwise the funding
        // password.
        if (u.googleBound()) {
            UserApi.checkGoogle(req, u, code);
        } else {
            UserApi.checkPay(req, u, code);
        }
        // The transfer limit is compared with the amount alone, without the fee.
        if (amount.compareTo(c.transferMax) > 0) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Above the transfer limit", "超过转账限额"));
        }
        // The sender pays the amount plus the fee, while the recipient gets the amount only.
        // Example: amount 5 with fee 0.1 takes 5.1 from the sender and adds 5 to the recipient.
        BigDecimal fee = c.transferFee;
        State.Balance from = st.balance(u.id, c.name);
        if (from.available.compareTo(amount.add(fee)) < 0) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Insufficient balance", "余额不足"));
        }
        from.available = from.available.subtract(amount.add(fee));
        State.Balance into = st.balance(to.id, c.name);
        into.available = into.available.add(amount);
        // Both records share one timestamp and are completed (status 1) at once. The outgoing
        // record keeps the address the sender typed and the incoming one the sender's account,
        // which recordJson shows as to_address and from_address.
        long now = st.now();
        State.Transfer out = new State.Transfer();
        out.id = st.newId();
        out.userId = u.id;
        out.coinId = c.id;
        out.kind = "transfer-out";
        out.address = address;
        out.amount = amount;
        out.fee = fee;
        out.status = 1;
        out.time = now;
        out.otherUserId = to.id;
        st.transfers.add(out);
        State.Transfer in = new State.Transfer();
        in.id = st.newId();
        in.userId = to.id;
        in.coinId = c.id;
        in.kind = "transfer-in";
        in.address = u.account();
        in.amount = amount;
        in.status = 1;
        in.time = now;
        in.otherUserId = u.id;
        st.transfers.add(in);
        st.listener.balanceChanged(u.id, c.name);
        st.listener.balanceChanged(to.id, c.name);
        return null;
    }

    // ------------------------------------------------------------------ address book

    static Map<String, Object> addressJson(Req req, State.Address a) {
        // The creation time is sent divided by 1000, as in recordJson.
        State.Coin c = req.state.coin(a.coinId);
        return o("id", String.valueOf(a.id), "currencyId", String.valueOf(c.id), "currency", c.name,
                "name", c.name, "address", a.address, "remark", a.remark, "memo", a.memo,
                "type", String.valueOf(a.type), "createTime", String.valueOf(a.time / 1000));
    }

    /**
     * Returns the caller's saved addresses in the order they were added, limited to one coin when
     * currencyId names a known coin.
     */
    static Object addressList(Req req) {
        State.User u = req.user();
        String coinKey = req.str("currencyId", "");
        State.Coin only = coinKey.isEmpty() ? null : req.state.coinByIdOrName(coinKey);
        List<Object> out = new ArrayList<>();
        for (State.Address a : req.state.addresses) {
            if (a.userId == u.id && (only == null || a.coinId == only.id)) {
                out.add(addressJson(req, a));
            }
        }
        return out;
    }

    /**
     * Only ETH addresses are checked: they must start with 0x and be 42 characters long. Every
     * other coin's address passes.
     */
    private static void checkAddress(Req req, State.Coin c, String address, String memo) {
        if ("ETH".equals(c.name) && !(address.startsWith("0x") && address.length() == 42)) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Invalid address", "地址格式错误"));
        }
    }

    /** Adding or editing an address needs the funding password when one is set. */
    private static void checkAddressPassword(Req req, State.User u) {
        // Users without a funding password can save or edit addresses with no password check.
        if (u.safePassword != null) {
            UserApi.checkPay(req, u, req.str("code", ""));
        }
    }

    /**
     * Refuses a duplicate, meaning the same user, coin, address and memo, with a saved null memo
     * counted as empty; a saved null memo and a new empty one are therefore duplicates. The type
     * defaults to 2.
     */
    static Object addAddress(Req req) {
        State.User u = req.user();
        State.Coin c = coin(req, "currencyId");
        String address = req.need("address");
        String memo = req.str("memo", "");
        checkAddress(req, c, address, memo);
        checkAddressPassword(req, u);
        for (State.Address a : req.state.addresses) {
            if (a.userId == u.id && a.coinId == c.id && a.address.equals(address) && memo.equals(a.memo == null ? "" : a.memo)) {
                throw new Fail(UserApi.ERR_EXISTS, req.tr("This address is already saved", "该地址已存在"));
            }
        }
        State.Address a = new State.Address();
        a.id = req.state.newId();
        a.userId = u.id;
        a.coinId = c.id;
        a.type = req.integer("type", 2);
        a.address = address;
        a.remark = req.str("remark", "");
        a.memo = memo;
        a.time = req.state.now();
        req.state.addresses.add(a);
        return null;
    }

    /**
     * Only the caller's own addresses match; another user's id fails as not found, just like an id
     * that does not exist.
     */
    private static State.Address ownAddress(Req req, State.User u) {
        String id = req.need("id");
        for (State.Address a : req.state.addresses) {
            if (String.valueOf(a.id).equals(id) && a.userId == u.id) {
                return a;
            }
        }
        throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("No such address", "地址不存在"));
    }

    /**
     * The coin of a saved address cannot be changed, and the remark and memo are overwritten with
     * empty strings when they are absent from the request.
     */
    static Object updateAddress(Req req) {
        State.User u = req.user();
        State.Address a = ownAddress(req, u);
        State.Coin c = req.state.coin(a.coinId);
        String address = req.need("address");
        String memo = req.str("memo", "");
        checkAddress(req, c, address, memo);
        checkAddressPassword(req, u);
        a.address = address;
        a.remark = req.str("remark", "");
        a.memo = memo;
        return null;
    }

    static Object deleteAddress(Req req) {
        State.User u = req.user();
        State.Address a = ownAddress(req, u);
        req.state.addresses.remove(a);
        return null;
    }

    // ------------------------------------------------------------------ coin lists

    static Map<String, Object> coinJson(Req req, State.Coin c) {
        // Trade fee fields are fixed ("0" fees, "0.002" rates), and the cover path uses the
        // lower-cased name, so BTC gives "/static/coin-btc.png".
        return o("id", String.valueOf(c.id), "currencyId", String.valueOf(c.id), "currency", c.name,
                "name", c.name, "symbol", c.name, "currencyStr", c.name, "fee", num(c.withdrawFee), "transferFee", num(c.transferFee),
                "buyFee", "0", "sellFee", "0", "buyRate", "0.002", "sellRate", "0.002",
                "isRecharge", flag(c.recharge), "isTake", flag(c.withdraw), "isTransfer", flag(c.transfer),
                "cover", "/static/coin-" + c.name.toLowerCase() + ".png");
    }

    /**
     * Works without signing in; addNum, the count of the user's saved addresses for the coin, is
     * added only when a user is signed in. Example: two saved BTC addresses give "2" on the BTC
     * row.
     */
    static Object coinList(Req req) {
        State.User u = req.userOrNull();
        List<Object> out = new ArrayList<>();
        for (State.Coin c : req.state.coins.values()) {
            Map<String, Object> m = coinJson(req, c);
            if (u != null) {
                // The signed-in user's saved withdrawal addresses of the coin (address book list).
                int saved = 0;
                for (State.Address a : req.state.addresses) {
                    saved += a.userId == u.id && a.coinId == c.id ? 1 : 0;
                }
                m.put("addNum", String.valueOf(saved));
            }
            out.add(m);
        }
        return out;
    }

    static Object coinDetails(Req req) {
        return coinJson(req, coin(req, "currencyId"));
    }

    /**
     * The deposit notice gains a second sentence asking for a memo on memo coins, and the
     * withdrawal notice states the coin's minimum and fee.
     */
    static Object coinDescription(Req req) {
        State.Coin c = coin(req, "currencyId");
        Map<String, Object> m = coinJson(req, c);
        m.put("rechargeNotice", req.tr("Only deposit " + c.name + " to this address. Deposits arrive after network confirmations.",
                "请勿向该地址充值除" + c.name + "以外的资产，充值需网络确认后到账。")
                + (c.memo ? req.tr(" A memo is required.", "必须填写MEMO。") : ""));
        m.put("withdrawNotice", req.tr("Minimum withdrawal " + num(c.withdrawMin) + " " + c.name + ", fee " + num(c.withdrawFee) + ".",
                "最小提币数量" + num(c.withdrawMin) + " " + c.name + "，手续费" + num(c.withdrawFee) + "。"));
        return m;
    }

    /**
     * The fiat's symbol is sent in the cover field.
     */
    static Object fiatList(Req req) {
        List<Object> out = new ArrayList<>();
        for (State.Fiat f : req.state.fiats.values()) {
            out.add(o("id", String.valueOf(f.id), "legalCurrencyId", String.valueOf(f.id), "currency", f.name,
                    "name", f.name, "symbol", f.name, "currencyStr", f.name, "cover", f.symbol));
        }
        return out;
    }

    /**
     * Lists only the coins whose otc flag is set, in the same shape as coinList rows but without
     * addNum.
     */
    static Object otcCoins(Req req) {
        List<Object> out = new ArrayList<>();
        for (State.Coin c : req.state.coins.values()) {
            if (c.otc) {
                out.add(coinJson(req, c));
            }
        }
        return out;
    }
}
