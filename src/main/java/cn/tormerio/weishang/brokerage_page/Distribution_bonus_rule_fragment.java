package cn.tormerio.weishang.brokerage_page;

public class Distribution_bonus_rule_fragment extends BrokeragePlainFragment {

	public Distribution_bonus_rule_fragment() {
		super("分红规则");
	}
}
