package com.huawei.it.xinsheng.paper.bean;

/**
 * 该类为网报搜索的内容,一般使用Autonomy搜索,可以根据返回值相应扩充该列表
 *
 */
public class PaperSearchResultBean {

	/**
	 * Every value, including the dates, weight and numeric reserve fields, is held as a String.
	 * Callers parse them themselves. Defaults are "", so a getter returns null only if a setter
	 * stored null.
	 */
	private String autn_section = "";
	private String autn_summary = ""; //Summary
	private String DOC_DIR_IDS = "";
	private String DOC_CNODE_NAME = "";
	private String DOC_CNODE_ID = "";
	private String DRETITLE = ""; //title
	private String DREDATE_YEAR_MONTH = ""; //发布年月
	private String APP_ID = "";
	private String autn_links = "";
	private String DOC_KEYWORDS = ""; //关键字
	private String DOC_DESCRIPTION = ""; //说明
	private String autn_title = ""; //标题
	private String autn_database = "";
	private String autn_id = ""; //DOCID
	private String createDate ="";
	private String DRECONTENT = ""; //内容
	private String RESERVE_INDEX_FIELD1 = "";
	private String DOC_ID = "";
	private String autn_reference = "";
	private String DOC_MODIFY_USER_IDS = "";
	private String DOC_AUTHOR_IDS = "";
	private String RESERVE_INDEX_FIELD2 = "";
	private String DREDATE = "";
	private String RESERVE_NUM_FIELD2 = "";
	private String RESERVE_FIELD3 = "";
	private String DOC_MODIFY_DATE = "";
	private String DOC_URL = "";
	private String RESERVE_FIELD1 = "";
	private String autn_weight = "";
	private String RESERVE_FIELD2 = "";
	private String RESERVE_NUM_FIELD1 = "";
	
	
	/**
	 * @return the autn_section
	 */
	public String getAutn_section() {
		return autn_section;
	}
	/**
	 * @param autn_section the autn_section to set
	 */
	public void setAutn_section(String autn_section) {
		this.autn_section = autn_section;
	}
	/**
	 * @return the autn_summary
	 */
	public String getAutn_summary() {
		return autn_summary;
	}
	/**
	 * @param autn_summary the autn_summary to set
	 */
	public void setAutn_summary(String autn_summary) {
		this.autn_summary = autn_summary;
	}
	/**
	 * @return the dOC_DIR_IDS
	 */
	public String getDOC_DIR_IDS() {
		return DOC_DIR_IDS;
	}
	/**
	 * @param dOC_DIR_IDS the dOC_DIR_IDS to set
	 */
	public void setDOC_DIR_IDS(String dOC_DIR_IDS) {
		// The parameter's lowercase first letter keeps it distinct from the field, so this plain
		// assignment writes the field. The same holds for the other upper-case setters.
		DOC_DIR_IDS = dOC_DIR_IDS;
	}
	/**
	 * @return the dOC_CNODE_NAME
	 */
	public String getDOC_CNODE_NAME() {
		return DOC_CNODE_NAME;
	}
	/**
	 * @param dOC_CNODE_NAME the dOC_CNODE_NAME to set
	 */
	public void setDOC_CNODE_NAME(String dOC_CNODE_NAME) {
		DOC_CNODE_NAME = dOC_CNODE_NAME;
	}
	/**
	 * @return the dOC_CNODE_ID
	 */
	public String getDOC_CNODE_ID() {
		return DOC_CNODE_ID;
	}
	/**
	 * @param dOC_CNODE_ID the dOC_CNODE_ID to set
	 */
	public void setDOC_CNODE_ID(String dOC_CNODE_ID) {
		DOC_CNODE_ID = dOC_CNODE_ID;
	}
	/**
	 * @return the dRETITLE
	 */
	public String getDRETITLE() {
		return DRETITLE;
	}
	/**
	 * @param dRETITLE the dRETITLE to set
	 */
	public void setDRETITLE(String dRETITLE) {
		DRETITLE = dRETITLE;
	}
	/**
	 * @return the dREDATE_YEAR_MONTH
	 */
	public String getDREDATE_YEAR_MONTH() {
		return DREDATE_YEAR_MONTH;
	}
	/**
	 * @param dREDATE_YEAR_MONTH the dREDATE_YEAR_MONTH to set
	 */
	public void setDREDATE_YEAR_MONTH(String dREDATE_YEAR_MONTH) {
		DREDATE_YEAR_MONTH = dREDATE_YEAR_MONTH;
	}
	/**
	 * @return the aPP_ID
	 */
	public String getAPP_ID() {
		return APP_ID;
	}
	/**
	 * @param aPP_ID the aPP_ID to set
	 */
	public void setAPP_ID(String aPP_ID) {
		APP_ID = aPP_ID;
	}
	/**
	 * @return the autn_links
	 */
	public String getAutn_links() {
		return autn_links;
	}
	/**
	 * @param autn_links the autn_links to set
	 */
	public void setAutn_links(String autn_links) {
		this.autn_links = autn_links;
	}
	/**
	 * @return the dOC_KEYWORDS
	 */
	public String getDOC_KEYWORDS() {
		return DOC_KEYWORDS;
	}
	/**
	 * @param dOC_KEYWORDS the dOC_KEYWORDS to set
	 */
	public void setDOC_KEYWORDS(String dOC_KEYWORDS) {
		DOC_KEYWORDS = dOC_KEYWORDS;
	}
	/**
	 * @return the dOC_DESCRIPTION
	 */
	public String getDOC_DESCRIPTION() {
		return DOC_DESCRIPTION;
	}
	/**
	 * @param dOC_DESCRIPTION the dOC_DESCRIPTION to set
	 */
	public void setDOC_DESCRIPTION(String dOC_DESCRIPTION) {
		DOC_DESCRIPTION = dOC_DESCRIPTION;
	}
	/**
	 * @return the autn_title
	 */
	public String getAutn_title() {
		return autn_title;
	}
	/**
	 * @param autn_title the autn_title to set
	 */
	public void setAutn_title(String autn_title) {
		this.autn_title = autn_title;
	}
	/**
	 * @return the autn_database
	 */
	public String getAutn_database() {
		return autn_database;
	}
	/**
	 * @param autn_database the autn_database to set
	 */
	public void setAutn_database(String autn_database) {
		this.autn_database = autn_database;
	}
	/**
	 * @return the autn_id
	 */
	public String getAutn_id() {
		return autn_id;
	}
	/**
	 * @param autn_id the autn_id to set
	 */
	public void setAutn_id(String autn_id) {
		this.autn_id = autn_id;
	}
	/**
	 * @return the createDate
	 */
	public String getCreateDate() {
		return createDate;
	}
	/**
	 * @param createDate the createDate to set
	 */
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	/**
	 * @return the dRECONTENT
	 */
	public String getDRECONTENT() {
		return DRECONTENT;
	}
	/**
	 * @param dRECONTENT the dRECONTENT to set
	 */
	public void setDRECONTENT(String dRECONTENT) {
		DRECONTENT = dRECONTENT;
	}
	/**
	 * @return the rESERVE_INDEX_FIELD1
	 */
	public String getRESERVE_INDEX_FIELD1() {
		return RESERVE_INDEX_FIELD1;
	}
	/**
	 * @param rESERVE_INDEX_FIELD1 the rESERVE_INDEX_FIELD1 to set
	 */
	public void setRESERVE_INDEX_FIELD1(String rESERVE_INDEX_FIELD1) {
		RESERVE_INDEX_FIELD1 = rESERVE_INDEX_FIELD1;
	}
	/**
	 * @return the dOC_ID
	 */
	public String getDOC_ID() {
		return DOC_ID;
	}
	/**
	 * @param dOC_ID the dOC_ID to set
	 */
	public void setDOC_ID(String dOC_ID) {
		DOC_ID = dOC_ID;
	}
	/**
	 * @return the autn_reference
	 */
	public String getAutn_reference() {
		return autn_reference;
	}
	/**
	 * @param autn_reference the autn_reference to set
	 */
	public void setAutn_reference(String autn_reference) {
		this.autn_reference = autn_reference;
	}
	/**
	 * @return the dOC_MODIFY_USER_IDS
	 */
	public String getDOC_MODIFY_USER_IDS() {
		return DOC_MODIFY_USER_IDS;
	}
	/**
	 * @param dOC_MODIFY_USER_IDS the dOC_MODIFY_USER_IDS to set
	 */
	public void setDOC_MODIFY_USER_IDS(String dOC_MODIFY_USER_IDS) {
		DOC_MODIFY_USER_IDS = dOC_MODIFY_USER_IDS;
	}
	/**
	 * @return the dOC_AUTHOR_IDS
	 */
	public String getDOC_AUTHOR_IDS() {
		return DOC_AUTHOR_IDS;
	}
	/**
	 * @param dOC_AUTHOR_IDS the dOC_AUTHOR_IDS to set
	 */
	public void setDOC_AUTHOR_IDS(String dOC_AUTHOR_IDS) {
		DOC_AUTHOR_IDS = dOC_AUTHOR_IDS;
	}
	/**
	 * @return the rESERVE_INDEX_FIELD2
	 */
	public String getRESERVE_INDEX_FIELD2() {
		return RESERVE_INDEX_FIELD2;
	}
	/**
	 * @param rESERVE_INDEX_FIELD2 the rESERVE_INDEX_FIELD2 to set
	 */
	public void setRESERVE_INDEX_FIELD2(String rESERVE_INDEX_FIELD2) {
		RESERVE_INDEX_FIELD2 = rESERVE_INDEX_FIELD2;
	}
	/**
	 * @return the dREDATE
	 */
	public String getDREDATE() {
		return DREDATE;
	}
	/**
	 * @param dREDATE the dREDATE to set
	 */
	public void setDREDATE(String dREDATE) {
		DREDATE = dREDATE;
	}
	/**
	 * @return the rESERVE_NUM_FIELD2
	 */
	public String getRESERVE_NUM_FIELD2() {
		return RESERVE_NUM_FIELD2;
	}
	/**
	 * @param rESERVE_NUM_FIELD2 the rESERVE_NUM_FIELD2 to set
	 */
	public void setRESERVE_NUM_FIELD2(String rESERVE_NUM_FIELD2) {
		RESERVE_NUM_FIELD2 = rESERVE_NUM_FIELD2;
	}
	/**
	 * @return the rESERVE_FIELD3
	 */
	public String getRESERVE_FIELD3() {
		return RESERVE_FIELD3;
	}
	/**
	 * @param rESERVE_FIELD3 the rESERVE_FIELD3 to set
	 */
	public void setRESERVE_FIELD3(String rESERVE_FIELD3) {
		RESERVE_FIELD3 = rESERVE_FIELD3;
	}
	/**
	 * @return the dOC_MODIFY_DATE
	 */
	public String getDOC_MODIFY_DATE() {
		return DOC_MODIFY_DATE;
	}
	/**
	 * @param dOC_MODIFY_DATE the dOC_MODIFY_DATE to set
	 */
	public void setDOC_MODIFY_DATE(String dOC_MODIFY_DATE) {
		DOC_MODIFY_DATE = dOC_MODIFY_DATE;
	}
	/**
	 * @return the dOC_URL
	 */
	public String getDOC_URL() {
		return DOC_URL;
	}
	/**
	 * @param dOC_URL the dOC_URL to set
	 */
	public void setDOC_URL(String dOC_URL) {
		DOC_URL = dOC_URL;
	}
	/**
	 * @return the rESERVE_FIELD1
	 */
	public String getRESERVE_FIELD1() {
		return RESERVE_FIELD1;
	}
	/**
	 * @param rESERVE_FIELD1 the rESERVE_FIELD1 to set
	 */
	public void setRESERVE_FIELD1(String rESERVE_FIELD1) {
		RESERVE_FIELD1 = rESERVE_FIELD1;
	}
	/**
	 * @return the autn_weight
	 */
	public String getAutn_weight() {
		return autn_weight;
	}
	/**
	 * @param autn_weight the autn_weight to set
	 */
	public void setAutn_weight(String autn_weight) {
		this.autn_weight = autn_weight;
	}
	/**
	 * @return the rESERVE_FIELD2
	 */
	public String getRESERVE_FIELD2() {
		return RESERVE_FIELD2;
	}
	/**
	 * @param rESERVE_FIELD2 the rESERVE_FIELD2 to set
	 */
	public void setRESERVE_FIELD2(String rESERVE_FIELD2) {
		RESERVE_FIELD2 = rESERVE_FIELD2;
	}
	/**
	 * @return the rESERVE_NUM_FIELD1
	 */
	public String getRESERVE_NUM_FIELD1() {
		return RESERVE_NUM_FIELD1;
	}
	/**
	 * @param rESERVE_NUM_FIELD1 the rESERVE_NUM_FIELD1 to set
	 */
	public void setRESERVE_NUM_FIELD1(String rESERVE_NUM_FIELD1) {
		RESERVE_NUM_FIELD1 = rESERVE_NUM_FIELD1;
	}
	
}
