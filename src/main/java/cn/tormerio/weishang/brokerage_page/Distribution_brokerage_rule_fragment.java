package cn.tormerio.weishang.brokerage_page;

public class Distribution_brokerage_rule_fragment extends BrokeragePlainFragment {

	public Distribution_brokerage_rule_fragment() {
		super("佣金规则");
	}
}
