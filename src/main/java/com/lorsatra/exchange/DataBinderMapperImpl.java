/*
 * Maps layout resources to their data binding classes for the data binding runtime. Three tables
 * must stay in step. layoutIds turns an R.layout id into a local id from 1 to 77.
 * InnerLayoutIdLookup turns a view tag string back into an R.layout id. Two switch methods turn a
 * local id plus the view's tag into a new binding object. getDataBinder finds the local id, reads
 * the root view's tag and picks a switch method by range; that method checks the tag against the
 * one string expected for the layout before it builds the binding.
 */
package com.lorsatra.exchange;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.lorsatra.exchange.binding.ApkUpdateBinding;
import com.lorsatra.exchange.binding.BannerTabBindingImpl;
import com.lorsatra.exchange.binding.BetLastestItemBinding;
import com.lorsatra.exchange.binding.BetPanelBinding;
import com.lorsatra.exchange.binding.BetResultBindingImpl;
import com.lorsatra.exchange.binding.BetResultViewBindingImpl;
import com.lorsatra.exchange.binding.ChatBinding;
import com.lorsatra.exchange.binding.ChatLeftItemBinding;
import com.lorsatra.exchange.binding.ChatRightItemBinding;
import com.lorsatra.exchange.binding.ChatTextLeftItemBinding;
import com.lorsatra.exchange.binding.ChatTextRightItemBinding;
import com.lorsatra.exchange.binding.CodePwdBindingImpl;
import com.lorsatra.exchange.binding.CountryPhoneBinding;
import com.lorsatra.exchange.binding.CurrencyItemBinding;
import com.lorsatra.exchange.binding.CurrentBetBinding;
import com.lorsatra.exchange.binding.DataPanelBinding;
import com.lorsatra.exchange.binding.DividerItemBinding;
import com.lorsatra.exchange.binding.EmailLoginBinding;
import com.lorsatra.exchange.binding.EmptyBinding;
import com.lorsatra.exchange.binding.EmptyStateBindingImpl;
import com.lorsatra.exchange.binding.ExchangeItemBinding;
import com.lorsatra.exchange.binding.FooterBindingImpl;
import com.lorsatra.exchange.binding.HistoryBetBinding;
import com.lorsatra.exchange.binding.HistoryBetItemBinding;
import com.lorsatra.exchange.binding.HotCurrencyBinding;
import com.lorsatra.exchange.binding.KlineBetResultBindingImpl;
import com.lorsatra.exchange.binding.ListLayoutBindingImpl;
import com.lorsatra.exchange.binding.LoadingBindingImpl;
import com.lorsatra.exchange.binding.MainBinding;
import com.lorsatra.exchange.binding.MerchantBinding;
import com.lorsatra.exchange.binding.OddsBindingImpl;
import com.lorsatra.exchange.binding.OddsBinding2;
import com.lorsatra.exchange.binding.OddsItemBinding;
import com.lorsatra.exchange.binding.OrderDetailBinding;
import com.lorsatra.exchange.binding.OrderItemBinding;
import com.lorsatra.exchange.binding.PairItemBindingImpl;
import com.lorsatra.exchange.binding.PaymentMethodBinding;
import com.lorsatra.exchange.binding.PaymentMethodsBinding;
import com.lorsatra.exchange.binding.PayPwdBindingImpl;
import com.lorsatra.exchange.binding.ProfileBindingImpl;
import com.lorsatra.exchange.binding.PromotionBindingImpl;
import com.lorsatra.exchange.binding.PromotionListBindingImpl;
import com.lorsatra.exchange.binding.PromotionRecordBindingImpl;
import com.lorsatra.exchange.binding.PromotionStatusBindingImpl;
import com.lorsatra.exchange.binding.PromotionUserBindingImpl;
import com.lorsatra.exchange.binding.PwdDialogBindingImpl;
import com.lorsatra.exchange.binding.RankingBinding;
import com.lorsatra.exchange.binding.RecyclerBindingImpl;
import com.lorsatra.exchange.binding.RecyclerBindingImpl2;
import com.lorsatra.exchange.binding.RecyclerFrameBinding;
import com.lorsatra.exchange.binding.RecyclerRefreshBindingImpl;
import com.lorsatra.exchange.binding.RecyclerSmartRefreshStateBinding;
import com.lorsatra.exchange.binding.RecyclerStateLabelsBinding;
import com.lorsatra.exchange.binding.RecyclerStateTextPairBinding;
import com.lorsatra.exchange.binding.RefreshListBinding2;
import com.lorsatra.exchange.binding.RefreshListBindingImpl;
import com.lorsatra.exchange.binding.RelativeEditBindingImpl;
import com.lorsatra.exchange.binding.RewardFlowBindingImpl;
import com.lorsatra.exchange.binding.SearchBinding;
import com.lorsatra.exchange.binding.SettingsBindingImpl;
import com.lorsatra.exchange.binding.SimpleLinearBindingImpl;
import com.lorsatra.exchange.binding.StateRecyclerBinding;
import com.lorsatra.exchange.binding.StatusListBinding;
import com.lorsatra.exchange.binding.TabPagerBinding;
import com.lorsatra.exchange.binding.TabPagerBinding2;
import com.lorsatra.exchange.binding.TextImageTextScrollBinding;
import com.lorsatra.exchange.binding.TimesharingBindingImpl;
import com.lorsatra.exchange.binding.TitleBarEditBinding;
import com.lorsatra.exchange.binding.TitleBinding;
import com.lorsatra.exchange.binding.TradeBinding;
import com.lorsatra.exchange.binding.TradeDetailBinding;
import com.lorsatra.exchange.binding.TradeFormBindingImpl;
import com.lorsatra.exchange.binding.TradeInfoBindingImpl;
import com.lorsatra.exchange.binding.UpdateDialogBinding;
import com.lorsatra.exchange.binding.VipDiscountFeeBindingImpl;
import com.lorsatra.exchange.binding.VipInfoBindingImpl;
import com.lorsatra.exchange.binding.WebViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for this module's 77 bound layouts; it holds no instance state, so every instance reads
 * the same static tables, which are filled once during class initialization and never changed by
 * the code shown.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keyed by R.layout id, valued by a dense local id from 1 to 77 that drives both switch methods.
   * SparseIntArray.get returns 0 for a missing key, and no local id is 0, so 0 safely means "not
   * one of ours". The 77 is only the starting capacity, not a limit.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(77);

  static {
    // Local ids follow the order of the entries, starting at 1. A new layout must get the next
    // free id here, a matching case in the right switch method, and a tag entry in
    // InnerLayoutIdLookup, or lookups for it fail.
    layoutIds.put(R.layout.activity_add_paypal, 1);
    layoutIds.put(R.layout.activity_advanced_certification, 2);
    layoutIds.put(R.layout.activity_advertising_data, 3);
    layoutIds.put(R.layout.activity_bind_email, 4);
    layoutIds.put(R.layout.activity_bind_phone, 5);
    layoutIds.put(R.layout.activity_chat, 6);
    layoutIds.put(R.layout.activity_fbstatus, 7);
    layoutIds.put(R.layout.activity_guide, 8);
    layoutIds.put(R.layout.activity_historical_betting, 9);
    layoutIds.put(R.layout.activity_leader_board, 10);
    layoutIds.put(R.layout.activity_mine_partner, 11);
    layoutIds.put(R.layout.activity_mine_promotion, 12);
    layoutIds.put(R.layout.activity_mine_promotion_user, 13);
    layoutIds.put(R.layout.activity_mine_promotion_user_v2, 14);
    layoutIds.put(R.layout.activity_mine_vip, 15);
    layoutIds.put(R.layout.activity_modify_name, 16);
    layoutIds.put(R.layout.activity_pay_type, 17);
    layoutIds.put(R.layout.activity_registration_reward, 18);
    layoutIds.put(R.layout.activity_reward_distribution_record, 19);
    layoutIds.put(R.layout.activity_scene_detail, 20);
    layoutIds.put(R.layout.activity_setting, 21);
    layoutIds.put(R.layout.activity_user_setting, 22);
    // Entries 23 and 24 belong to the layouts fragment1 and fragment2; their tags in the switch
    // and in sKeys are "layout/fragment1_0" and "layout/fragment2_0".
    layoutIds.put(R.layout.fragment1, 23);
    layoutIds.put(R.layout.fragment2, 24);
    layoutIds.put(R.layout.fragment_betting_quiz, 25);
    layoutIds.put(R.layout.fragment_betting_situation, 26);
    layoutIds.put(R.layout.fragment_history_record, 27);
    layoutIds.put(R.layout.fragment_home, 28);
    layoutIds.put(R.layout.fragment_home_currency_list, 29);
    layoutIds.put(R.layout.fragment_lottery_result, 30);
    layoutIds.put(R.layout.fragment_order, 31);
    layoutIds.put(R.layout.fragment_promotion_code, 32);
    layoutIds.put(R.layout.fragment_promotion_rule, 33);
    layoutIds.put(R.layout.fragment_quiz, 34);
    // Item layouts start at local id 35; their placement in group one or group two depends only on
    // the number assigned here, not on the kind of layout.
    layoutIds.put(R.layout.item_bet_lastest_result, 35);
    layoutIds.put(R.layout.item_chat_left_image, 36);
    layoutIds.put(R.layout.item_chat_left_text, 37);
    layoutIds.put(R.layout.item_chat_right_image, 38);
    layoutIds.put(R.layout.item_chat_right_text, 39);
    layoutIds.put(R.layout.item_currency_list, 40);
    layoutIds.put(R.layout.item_currency_list_title, 41);
    layoutIds.put(R.layout.item_current_bet, 42);
    layoutIds.put(R.layout.item_exchange, 43);
    layoutIds.put(R.layout.item_history_bet, 44);
    layoutIds.put(R.layout.item_hot_currency, 45);
    layoutIds.put(R.layout.item_index_interval_news, 46);
    layoutIds.put(R.layout.item_leader_board, 47);
    layoutIds.put(R.layout.item_leader_board_title, 48);
    layoutIds.put(R.layout.item_odds, 49);
    layoutIds.put(R.layout.item_pair, 50);
    layoutIds.put(R.layout.item_promotion_user, 51);
    layoutIds.put(R.layout.item_promotion_user_title, 52);
    layoutIds.put(R.layout.item_promotion_user_title_v2, 53);
    // The v2 item comes after the v2 title here (54 after 53), so the order of entries is not
    // strictly alphabetical; the switch cases follow these numbers, not the names.
    layoutIds.put(R.layout.item_promotion_user_v2, 54);
    layoutIds.put(R.layout.item_registration_reward, 55);
    layoutIds.put(R.layout.item_registration_reward_title, 56);
    layoutIds.put(R.layout.item_result_bet, 57);
    layoutIds.put(R.layout.item_result_bet_list, 58);
    layoutIds.put(R.layout.item_reward_record, 59);
    layoutIds.put(R.layout.item_reward_record_title, 60);
    layoutIds.put(R.layout.item_time_sharing, 61);
    layoutIds.put(R.layout.item_vip_discount, 62);
    // Entry 63 is the first of the layout_ entries; like every id from 51 up, getDataBinder sends
    // it to createBindingForGroupTwo.
    layoutIds.put(R.layout.layout_banner_index, 63);
    layoutIds.put(R.layout.layout_dialog_add_enterpwd, 64);
    layoutIds.put(R.layout.layout_dialog_enterpwd, 65);
    layoutIds.put(R.layout.layout_dialog_goolgecode, 66);
    layoutIds.put(R.layout.layout_hot_currency_list, 67);
    layoutIds.put(R.layout.layout_item_advertising, 68);
    layoutIds.put(R.layout.layout_item_entrust, 69);
    layoutIds.put(R.layout.layout_item_fb, 70);
    layoutIds.put(R.layout.layout_item_fb_guanggao, 71);
    layoutIds.put(R.layout.layout_nso_hint_dialog, 72);
    layoutIds.put(R.layout.layout_popup_bb_item, 73);
    layoutIds.put(R.layout.layout_popup_fb_item, 74);
    layoutIds.put(R.layout.layout_quiz_bet_dialog, 75);
    layoutIds.put(R.layout.layout_system_wei_hu_dialog, 76);
    // Last entry, local id 77. The next new layout would get 78, still in group two, since (78 -
    // 1) / 50 = 1; ids 101 and up would give 2, which getDataBinder has no case for.
    layoutIds.put(R.layout.layout_update_hint_dialog, 77);
  }

  /**
   * Builds the binding for local ids 1 to 50. For each id it accepts exactly one tag string, of
   * the form "layout/<layout name>_0", and constructs one binding class with the given component
   * and view. A tag that doesn't match throws, so a view inflated from a different layout file is
   * not silently bound to the wrong class.
   */
  private final ViewDataBinding createBindingForGroupOne(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Each case either returns or throws, so control never falls through from one case to the
    // next.
    switch(localizedLayoutId) {
      // Example: R.layout.activity_add_paypal maps to 1 in layoutIds; (1 - 1) / 50 = 0 sends it
      // here, and a root tag of "layout/activity_add_paypal_0" yields a TitleBarEditBinding.
      case  1: {
        // The literal is the receiver of equals, so a tag that is not a String compares false and
        // reaches the throw below instead of causing a ClassCastException.
        if ("layout/activity_add_paypal_0".equals(tag)) {
          return new TitleBarEditBinding(component, view);
        }
        // String concatenation calls the tag's toString, so the message shows whatever object was
        // actually found on the view; getDataBinder has already turned a null tag into a
        // RuntimeException before this point.
        throw new IllegalArgumentException("The tag for activity_add_paypal is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/activity_advanced_certification_0".equals(tag)) {
          return new DataPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_advanced_certification is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/activity_advertising_data_0".equals(tag)) {
          return new OrderDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_advertising_data is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/activity_bind_email_0".equals(tag)) {
          return new EmailLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_email is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/activity_bind_phone_0".equals(tag)) {
          return new CountryPhoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_phone is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/activity_chat_0".equals(tag)) {
          return new ChatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/activity_fbstatus_0".equals(tag)) {
          return new TradeDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fbstatus is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/activity_guide_0".equals(tag)) {
          return new MainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/activity_historical_betting_0".equals(tag)) {
          return new HistoryBetItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_historical_betting is invalid. Received: " + tag);
      }
      // Case 10 is a list layout handled by RefreshListBinding2, which is a different class from
      // RefreshListBindingImpl at case 18; the choice is fixed per layout, not shared by kind.
      case  10: {
        if ("layout/activity_leader_board_0".equals(tag)) {
          return new RefreshListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_leader_board is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/activity_mine_partner_0".equals(tag)) {
          return new PromotionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mine_partner is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/activity_mine_promotion_0".equals(tag)) {
          return new PromotionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mine_promotion is invalid. Received: " + tag);
      }
      // Cases 13 and 14 map the plain and v2 promotion user activities to two distinct recycler
      // binding classes, so the two layouts can't share a binding.
      case  13: {
        if ("layout/activity_mine_promotion_user_0".equals(tag)) {
          return new RecyclerBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mine_promotion_user is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/activity_mine_promotion_user_v2_0".equals(tag)) {
          return new RecyclerRefreshBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mine_promotion_user_v2 is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/activity_mine_vip_0".equals(tag)) {
          return new VipInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mine_vip is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/activity_modify_name_0".equals(tag)) {
          return new RelativeEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_name is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/activity_pay_type_0".equals(tag)) {
          return new PaymentMethodsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_type is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/activity_registration_reward_0".equals(tag)) {
          return new RefreshListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_registration_reward is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/activity_reward_distribution_record_0".equals(tag)) {
          return new ListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reward_distribution_record is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/activity_scene_detail_0".equals(tag)) {
          return new KlineBetResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scene_detail is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new SettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/activity_user_setting_0".equals(tag)) {
          return new ProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_setting is invalid. Received: " + tag);
      }
      // The tag is checked against the layout's own name with the "_0" suffix, the same string
      // InnerLayoutIdLookup uses as a key for R.layout.fragment1.
      case  23: {
        if ("layout/fragment1_0".equals(tag)) {
          return new TradeFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment1 is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/fragment2_0".equals(tag)) {
          return new TradeInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment2 is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/fragment_betting_quiz_0".equals(tag)) {
          return new OddsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_betting_quiz is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/fragment_betting_situation_0".equals(tag)) {
          return new StateRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_betting_situation is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/fragment_history_record_0".equals(tag)) {
          return new RecyclerStateTextPairBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_history_record is invalid. Received: " + tag);
      }
      // Case 28 builds a TabPagerBinding; case 41 further down builds TabPagerBinding2, so the two
      // layouts use separate classes.
      case  28: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new TabPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/fragment_home_currency_list_0".equals(tag)) {
          return new RecyclerFrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_currency_list is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/fragment_lottery_result_0".equals(tag)) {
          return new RecyclerStateLabelsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lottery_result is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/fragment_order_0".equals(tag)) {
          return new RecyclerSmartRefreshStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/fragment_promotion_code_0".equals(tag)) {
          return new TextImageTextScrollBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_promotion_code is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/fragment_promotion_rule_0".equals(tag)) {
          return new WebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_promotion_rule is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/fragment_quiz_0".equals(tag)) {
          return new StatusListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/item_bet_lastest_result_0".equals(tag)) {
          return new BetLastestItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bet_lastest_result is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/item_chat_left_image_0".equals(tag)) {
          return new ChatLeftItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_left_image is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/item_chat_left_text_0".equals(tag)) {
          return new ChatTextLeftItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_left_text is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/item_chat_right_image_0".equals(tag)) {
          return new ChatRightItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_right_image is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/item_chat_right_text_0".equals(tag)) {
          return new ChatTextRightItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_right_text is invalid. Received: " + tag);
      }
      // From case 35 on the layouts are list items; the logic is the same as for the screens
      // above: one tag, one class, or an exception.
      case  40: {
        if ("layout/item_currency_list_0".equals(tag)) {
          return new CurrencyItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_currency_list is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/item_currency_list_title_0".equals(tag)) {
          return new TabPagerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_currency_list_title is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/item_current_bet_0".equals(tag)) {
          return new CurrentBetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_current_bet is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/item_exchange_0".equals(tag)) {
          return new ExchangeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_exchange is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/item_history_bet_0".equals(tag)) {
          return new HistoryBetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_history_bet is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/item_hot_currency_0".equals(tag)) {
          return new HotCurrencyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hot_currency is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/item_index_interval_news_0".equals(tag)) {
          return new TitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_index_interval_news is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/item_leader_board_0".equals(tag)) {
          return new RankingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_leader_board is invalid. Received: " + tag);
      }
      // Case 48 returns an EmptyBinding for its title layout; which binding class a layout gets is
      // fixed only by this switch.
      case  48: {
        if ("layout/item_leader_board_title_0".equals(tag)) {
          return new EmptyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_leader_board_title is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/item_odds_0".equals(tag)) {
          return new OddsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_odds is invalid. Received: " + tag);
      }
      // Last case of group one. Local id 50 still lands here because (50 - 1) / 50 = 0; id 51
      // gives 50 / 50 = 1 and goes to group two.
      case  50: {
        if ("layout/item_pair_0".equals(tag)) {
          return new PairItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pair is invalid. Received: " + tag);
      }
    }
    // getDataBinder only passes 1 to 50 here, and each of those has a case that returns or throws,
    // so this null is reached only by a direct call with an id outside that range.
    return null;
  }

  /**
   * Same scheme as createBindingForGroupOne, for local ids 51 to 77. Keeping two methods splits
   * the 77 cases between two smaller switch bodies; getDataBinder picks one by arithmetic on the
   * local id.
   */
  private final ViewDataBinding createBindingForGroupTwo(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Case labels keep the global local-id numbers rather than restarting at 1, so no offset is
    // subtracted before this switch.
    switch(localizedLayoutId) {
      // First case of group two: (51 - 1) / 50 = 1. A root tag of "layout/item_promotion_user_0"
      // yields a PromotionUserBindingImpl.
      case  51: {
        if ("layout/item_promotion_user_0".equals(tag)) {
          return new PromotionUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_promotion_user is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/item_promotion_user_title_0".equals(tag)) {
          return new EmptyStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_promotion_user_title is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/item_promotion_user_title_v2_0".equals(tag)) {
          return new LoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_promotion_user_title_v2 is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/item_promotion_user_v2_0".equals(tag)) {
          return new PromotionRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_promotion_user_v2 is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/item_registration_reward_0".equals(tag)) {
          return new PromotionStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_registration_reward is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/item_registration_reward_title_0".equals(tag)) {
          return new FooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_registration_reward_title is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/item_result_bet_0".equals(tag)) {
          return new BetResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_result_bet is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/item_result_bet_list_0".equals(tag)) {
          return new BetResultViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_result_bet_list is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/item_reward_record_0".equals(tag)) {
          return new RewardFlowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reward_record is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/item_reward_record_title_0".equals(tag)) {
          return new SimpleLinearBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reward_record_title is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/item_time_sharing_0".equals(tag)) {
          return new TimesharingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_time_sharing is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/item_vip_discount_0".equals(tag)) {
          return new VipDiscountFeeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vip_discount is invalid. Received: " + tag);
      }
      // Example: for R.layout.layout_banner_index, layoutIds gives 63, (63 - 1) / 50 = 1 selects
      // this method, and a tag of "layout/layout_banner_index_0" returns a BannerTabBindingImpl;
      // any other tag throws.
      case  63: {
        if ("layout/layout_banner_index_0".equals(tag)) {
          return new BannerTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_banner_index is invalid. Received: " + tag);
      }
      // Cases 64, 65 and 66 are three dialog layouts with three separate binding classes; a tag
      // from one of them passed with another's layout id fails the check and throws.
      case  64: {
        if ("layout/layout_dialog_add_enterpwd_0".equals(tag)) {
          return new PwdDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_add_enterpwd is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/layout_dialog_enterpwd_0".equals(tag)) {
          return new CodePwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_enterpwd is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/layout_dialog_goolgecode_0".equals(tag)) {
          return new PayPwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_goolgecode is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/layout_hot_currency_list_0".equals(tag)) {
          return new RecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_hot_currency_list is invalid. Received: " + tag);
      }
      case  68: {
        if ("layout/layout_item_advertising_0".equals(tag)) {
          return new PaymentMethodBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_advertising is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/layout_item_entrust_0".equals(tag)) {
          return new OrderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_entrust is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/layout_item_fb_0".equals(tag)) {
          return new MerchantBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_fb is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/layout_item_fb_guanggao_0".equals(tag)) {
          return new OddsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_fb_guanggao is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/layout_nso_hint_dialog_0".equals(tag)) {
          return new DividerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_nso_hint_dialog is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/layout_popup_bb_item_0".equals(tag)) {
          return new SearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_popup_bb_item is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/layout_popup_fb_item_0".equals(tag)) {
          return new TradeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_popup_fb_item is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/layout_quiz_bet_dialog_0".equals(tag)) {
          return new BetPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_quiz_bet_dialog is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/layout_system_wei_hu_dialog_0".equals(tag)) {
          return new UpdateDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_system_wei_hu_dialog is invalid. Received: " + tag);
      }
      // Last mapped layout, local id 77; (77 - 1) / 50 = 1 keeps it in this method.
      case  77: {
        if ("layout/layout_update_hint_dialog_0".equals(tag)) {
          return new ApkUpdateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_update_hint_dialog is invalid. Received: " + tag);
      }
    }
    // Every id from 51 to 77 has a case above, so this null is reached only by a direct call with
    // an id outside that range.
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout id, backed by InnerLayoutIdLookup. It returns
   * 0 both for a null tag and for a tag that isn't in the table, so callers can't tell those two
   * cases apart.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked first so a null tag returns 0 without touching the lookup class, which is not
    // initialized until sKeys is first read.
    if (tag == null) {
      return 0;
    }
    // Only an exact match counts: "layout/item_pair_0" finds R.layout.item_pair, while
    // "layout/item_pair" or a suffix other than "_0" finds nothing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw, so a missing key is turned into 0 before the value is
    // returned.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Builds the binding for one root view. The steps are: map the R.layout id to a local id,
   * require a tag on the view, then pick a switch method by range. Unknown layouts return null; a
   * known layout with no tag, or with the wrong tag, throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a layout id with no entry, so layouts from other modules
    // come out as 0 here.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only ids from layoutIds pass this check, and they run from 1 to 77; for anything else the
    // view's tag is never read.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view only; the switch methods compare it with the expected
      // "layout/<name>_0" string.
      final Object tag = view.getTag();
      // A missing tag is reported here with a RuntimeException, separate from the
      // IllegalArgumentException the switch methods throw for a tag that is present but wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in groups of 50 ids
      switch((localizedLayoutId - 1) / 50) {
        // Local ids 1 to 50, for example 1 gives 0 / 50 = 0 and 50 gives 49 / 50 = 0.
        case 0: {
          return createBindingForGroupOne(component, view, localizedLayoutId, tag);
        }
        // Local ids 51 to 77, for example 77 gives 76 / 50 = 1; no local id now in the table
        // produces a quotient above 1.
        case 1: {
          return createBindingForGroupTwo(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only when the layout isn't in layoutIds, since both group cases above return or
    // throw.
    return null;
  }

  /**
   * Variant for a layout whose bound root is made of several views; only the first view's tag is
   * examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so that index access can't fail.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as the single-view method, with 0 for a layout this mapper does not know.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and only for a known layout; a null tag throws the same
      // RuntimeException as the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this method returns null for every layout id.
    return null;
  }

  /**
   * Lists the other mappers this one depends on. It returns a new list on each call, holding a
   * single entry: a fresh instance of the base adapters library's mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for its single entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because this class has the same simple name, DataBinderMapperImpl, as the
    // library class.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the tag-to-layout table in its own nested class. Java initializes a class only on first
   * use, so the map is built when getLayoutId first reads sKeys rather than when the mapper loads;
   * class initialization also runs this block only once, even across threads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are tag strings of the form "layout/<layout name>_0", values are R.layout ids, the same
     * ids layoutIds uses as keys. 77 is only the starting capacity passed to HashMap.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(77);

    static {
      // Each key must be identical to the tag string the matching switch case compares against; if
      // the two differ, getLayoutId and getDataBinder disagree about the same layout.
      sKeys.put("layout/activity_add_paypal_0", R.layout.activity_add_paypal);
      sKeys.put("layout/activity_advanced_certification_0", R.layout.activity_advanced_certification);
      sKeys.put("layout/activity_advertising_data_0", R.layout.activity_advertising_data);
      sKeys.put("layout/activity_bind_email_0", R.layout.activity_bind_email);
      sKeys.put("layout/activity_bind_phone_0", R.layout.activity_bind_phone);
      sKeys.put("layout/activity_chat_0", R.layout.activity_chat);
      sKeys.put("layout/activity_fbstatus_0", R.layout.activity_fbstatus);
      sKeys.put("layout/activity_guide_0", R.layout.activity_guide);
      sKeys.put("layout/activity_historical_betting_0", R.layout.activity_historical_betting);
      sKeys.put("layout/activity_leader_board_0", R.layout.activity_leader_board);
      sKeys.put("layout/activity_mine_partner_0", R.layout.activity_mine_partner);
      sKeys.put("layout/activity_mine_promotion_0", R.layout.activity_mine_promotion);
      sKeys.put("layout/activity_mine_promotion_user_0", R.layout.activity_mine_promotion_user);
      sKeys.put("layout/activity_mine_promotion_user_v2_0", R.layout.activity_mine_promotion_user_v2);
      sKeys.put("layout/activity_mine_vip_0", R.layout.activity_mine_vip);
      sKeys.put("layout/activity_modify_name_0", R.layout.activity_modify_name);
      sKeys.put("layout/activity_pay_type_0", R.layout.activity_pay_type);
      sKeys.put("layout/activity_registration_reward_0", R.layout.activity_registration_reward);
      sKeys.put("layout/activity_reward_distribution_record_0", R.layout.activity_reward_distribution_record);
      sKeys.put("layout/activity_scene_detail_0", R.layout.activity_scene_detail);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_user_setting_0", R.layout.activity_user_setting);
      // As in the switch methods, the key for R.layout.fragment1 is its name plus "_0", with no
      // extra separator.
      sKeys.put("layout/fragment1_0", R.layout.fragment1);
      sKeys.put("layout/fragment2_0", R.layout.fragment2);
      sKeys.put("layout/fragment_betting_quiz_0", R.layout.fragment_betting_quiz);
      sKeys.put("layout/fragment_betting_situation_0", R.layout.fragment_betting_situation);
      sKeys.put("layout/fragment_history_record_0", R.layout.fragment_history_record);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_currency_list_0", R.layout.fragment_home_currency_list);
      sKeys.put("layout/fragment_lottery_result_0", R.layout.fragment_lottery_result);
      sKeys.put("layout/fragment_order_0", R.layout.fragment_order);
      sKeys.put("layout/fragment_promotion_code_0", R.layout.fragment_promotion_code);
      sKeys.put("layout/fragment_promotion_rule_0", R.layout.fragment_promotion_rule);
      sKeys.put("layout/fragment_quiz_0", R.layout.fragment_quiz);
      sKeys.put("layout/item_bet_lastest_result_0", R.layout.item_bet_lastest_result);
      sKeys.put("layout/item_chat_left_image_0", R.layout.item_chat_left_image);
      sKeys.put("layout/item_chat_left_text_0", R.layout.item_chat_left_text);
      sKeys.put("layout/item_chat_right_image_0", R.layout.item_chat_right_image);
      sKeys.put("layout/item_chat_right_text_0", R.layout.item_chat_right_text);
      sKeys.put("layout/item_currency_list_0", R.layout.item_currency_list);
      sKeys.put("layout/item_currency_list_title_0", R.layout.item_currency_list_title);
      sKeys.put("layout/item_current_bet_0", R.layout.item_current_bet);
      sKeys.put("layout/item_exchange_0", R.layout.item_exchange);
      sKeys.put("layout/item_history_bet_0", R.layout.item_history_bet);
      sKeys.put("layout/item_hot_currency_0", R.layout.item_hot_currency);
      sKeys.put("layout/item_index_interval_news_0", R.layout.item_index_interval_news);
      sKeys.put("layout/item_leader_board_0", R.layout.item_leader_board);
      sKeys.put("layout/item_leader_board_title_0", R.layout.item_leader_board_title);
      sKeys.put("layout/item_odds_0", R.layout.item_odds);
      sKeys.put("layout/item_pair_0", R.layout.item_pair);
      // Keys for local ids 51 to 77 start here; their order in this map has no effect, because
      // lookups go by the string key only.
      sKeys.put("layout/item_promotion_user_0", R.layout.item_promotion_user);
      sKeys.put("layout/item_promotion_user_title_0", R.layout.item_promotion_user_title);
      sKeys.put("layout/item_promotion_user_title_v2_0", R.layout.item_promotion_user_title_v2);
      sKeys.put("layout/item_promotion_user_v2_0", R.layout.item_promotion_user_v2);
      sKeys.put("layout/item_registration_reward_0", R.layout.item_registration_reward);
      sKeys.put("layout/item_registration_reward_title_0", R.layout.item_registration_reward_title);
      sKeys.put("layout/item_result_bet_0", R.layout.item_result_bet);
      sKeys.put("layout/item_result_bet_list_0", R.layout.item_result_bet_list);
      sKeys.put("layout/item_reward_record_0", R.layout.item_reward_record);
      sKeys.put("layout/item_reward_record_title_0", R.layout.item_reward_record_title);
      sKeys.put("layout/item_time_sharing_0", R.layout.item_time_sharing);
      sKeys.put("layout/item_vip_discount_0", R.layout.item_vip_discount);
      sKeys.put("layout/layout_banner_index_0", R.layout.layout_banner_index);
      sKeys.put("layout/layout_dialog_add_enterpwd_0", R.layout.layout_dialog_add_enterpwd);
      sKeys.put("layout/layout_dialog_enterpwd_0", R.layout.layout_dialog_enterpwd);
      sKeys.put("layout/layout_dialog_goolgecode_0", R.layout.layout_dialog_goolgecode);
      sKeys.put("layout/layout_hot_currency_list_0", R.layout.layout_hot_currency_list);
      sKeys.put("layout/layout_item_advertising_0", R.layout.layout_item_advertising);
      sKeys.put("layout/layout_item_entrust_0", R.layout.layout_item_entrust);
      sKeys.put("layout/layout_item_fb_0", R.layout.layout_item_fb);
      sKeys.put("layout/layout_item_fb_guanggao_0", R.layout.layout_item_fb_guanggao);
      sKeys.put("layout/layout_nso_hint_dialog_0", R.layout.layout_nso_hint_dialog);
      sKeys.put("layout/layout_popup_bb_item_0", R.layout.layout_popup_bb_item);
      sKeys.put("layout/layout_popup_fb_item_0", R.layout.layout_popup_fb_item);
      sKeys.put("layout/layout_quiz_bet_dialog_0", R.layout.layout_quiz_bet_dialog);
      sKeys.put("layout/layout_system_wei_hu_dialog_0", R.layout.layout_system_wei_hu_dialog);
      // Last key; it matches case 77 in createBindingForGroupTwo and entry 77 in layoutIds, and
      // all three places must be changed together if this layout is renamed.
      sKeys.put("layout/layout_update_hint_dialog_0", R.layout.layout_update_hint_dialog);
    }
  }
}
