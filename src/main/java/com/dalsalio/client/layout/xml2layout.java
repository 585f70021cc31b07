/*
 * Builds an Android form from an xmlNode tree. init walks the tree through the recursive
 * createLayout, which turns each recognized tag into a labeled row, a check box, a collapsible
 * frame or an editable list, and adds it to the given LinearLayout. Nodes that hold user input are
 * bound to their control with setObject and recorded in per-kind lists. synchronizeData later
 * reads those lists to write control states back into node text, and checkEditText, scrollTo,
 * getEditText and getSpinner work from the same lists. List items are added, edited and deleted
 * through two inner dialog classes that reach the list node through the body layout's tag, and
 * deinit empties the lists and clears the bindings it recognizes.
 */
package com.dalsalio.client.layout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalsalio.client.common.stringAction;
import com.dalsalio.client.xml.xmlNode;

import java.util.ArrayList;

public class xml2layout {

	/**
	 * Paddings and widths here are raw pixels, as setPadding and LayoutParams take them; only
	 * iTextSize is applied in sp units.
	 */
	private int iLayoutPaddingLeft = 24;//垂直布局最左侧的边距
	private int iTextPaddingRight = 12;//文本靠右侧的间距
	private int iTitleTextPadding = 6;
	private int iLayoutPadding = 6;//布局上下的间隙
	private float iTextSize = 18;//文本的大小
	private int iAddButtonWidth = 40;//添加按钮的宽度
    private int iIconWidth= 32;//Icon的宽度
	/**
	 * Fills the icon, title and add button of frame and list headers.
	 */
	private int iTitleBackground= Color.rgb(0xd6, 0xd6, 0xd6);//标题的背景色
	private int iTextColor= Color.BLACK;//文字的颜色
	
	//添加对话框的按钮文字
    private String sResAdd  = "Add";  
    //修改对话框的按钮文字
    private String sResModify  = "Modify";
    //取消按钮的文字
    private String sResCancel  = "Cancel"; 
    //确认按钮的文字
    private String sResComfirm = "Comfirm";
    //删除按钮的文字
    private String sResDelete = "Delete";
    //参数
    private float lWeight = 1;
    /**
     * lWeight and lGravity shape the left label, while rWeight and rGravity shape the right-hand
     * control. parserParams overwrites them from form, frame and listview attributes and nothing
     * restores them, so a value set on one container also applies to every node built after it,
     * including siblings outside it and later init calls on this instance.
     */
    private float rWeight = 0.5f;
    private int lGravity = Gravity.RIGHT;
    private int rGravity = Gravity.LEFT;
    //需要特别处理的条目集合
    private ArrayList<xmlNode> lsEditText  = new ArrayList<xmlNode>();
    /**
     * With lsEditText, these lists record nodes in build order whose setObject holds the live
     * control, or the body layout for lsListView; init appends without clearing, and only deinit
     * empties them.
     */
    private ArrayList<xmlNode> lsTextSpinner  = new ArrayList<xmlNode>();
    private ArrayList<xmlNode> lsListView = new ArrayList<xmlNode>();
    private ArrayList<xmlNode> lsRadioGroup  = new ArrayList<xmlNode>();
    private ArrayList<xmlNode> lsCheckBox  = new ArrayList<xmlNode>();


	/**
	 * Only views created after the call use these values, so call it before init.
	 */
	public void setTextStyle(float iTextSize,int iTextColor){
		this.iTextSize = iTextSize;
		this.iTextColor = iTextColor;
	}
	
//    控件的监听程序
	private OnClickListener mTitleClkLsner = new OnClickListener() {	
		@Override
		public void onClick(View v) {
			// The title's tag is the body layout it collapses; a title with no tag ignores clicks.
			// Child 0 of the header row is the icon. isShown is also false when an ancestor is
			// hidden, and in that case a click makes the body visible instead of hiding it.
			View ly = (View) v.getTag();
			if( ly != null ){
				LinearLayout p = (LinearLayout)v.getParent() ;
				TextView icon = (TextView) p.getChildAt(0);
				if( ly.isShown() ){
					icon.setText(">");
					ly.setVisibility(View.GONE);
				}else{
					icon.setText("v");
					ly.setVisibility(View.VISIBLE);
				}
			}
		}
	};	

	private OnClickListener mItemModifyClkLsn = new OnClickListener() {	
		@Override
		public void onClick(View v) {
		   // The clicked view is a row made by addListItem. Its tag is its listitem node and its
		   // parent's tag is the list node, and the dialog relies on both.
		   itemModifyDialog dlg = new  itemModifyDialog((TextView) v );
		   dlg.showDialog();
		}
	};
	
	private OnClickListener mAddButtonClkLsn = new OnClickListener() {	
		@Override
		public void onClick(View v) {
           // The button's tag is the list body, whose own tag is the listview node.
           LinearLayout ly = (LinearLayout) v.getTag();
		   itemAddDialog dlg = new  itemAddDialog(ly );
		   dlg.showDialog();
		}
	};

    
//   初始化接口
	public boolean init(LinearLayout parentLL, xmlNode xmlObj ){		
		
		// Builds nothing and returns false for a null layout or tree; every created view takes its
		// Context from parentLL.
		if(parentLL==null||xmlObj==null) return false;
		

	    Context ct = parentLL.getContext();		
        createLayout(xmlObj, parentLL, ct);
		return true;		
	}
	
	public void deinit(xmlNode xmlObj){
		
		// Lists are emptied before the tree walk; pass the same root given to init so the walk
		// reaches the bound nodes.
		lsEditText.clear();
		lsTextSpinner.clear();
		lsListView.clear();		
		lsRadioGroup.clear();
		lsCheckBox.clear();
		if( xmlObj!=null ){
			this.objectDettach(xmlObj);
		}
	}
	
	//创建布局
	private void createLayout(xmlNode xmlObj,  LinearLayout parentLL,  Context ct){
		
		// Dispatches on the tag; a tag matching no branch adds no view and is skipped with its
		// children.
		String tag = xmlObj.getTag();
		if ( (tag.compareTo("textedit")==0) 
			||( tag.compareTo("textspinner")==0 ) 
			|| ( tag.compareTo("texttext") ==0) 
			|| ( tag.compareTo("textradiogroup") ==0) ){
		
			// These four kinds share one horizontal row that starts with the "name" label plus a
			// colon; the node's text supplies the initial value.
			LinearLayout ll = createHorizotalLinearLayout( ct );
			TextView tv = createTextView( ct );
			tv.setText( xmlObj.getAttrValue("name") + ":" );
			ll.addView(tv);
			if ( tag.compareTo("textedit") ==0){
				EditText et = createEditText( ct );
				if ( xmlObj.getText() != null ){
				    et.setText( xmlObj.getText() );
				}
				ll.addView(et);
				//保存控件与XMLObject的关联
				xmlObj.setObject(et);
				// The edit's text reaches the node again only through synchronizeData.
				lsEditText.add( xmlObj );				
			}	
			else if ( tag.compareTo("textspinner")==0 )	{
				Spinner sp = createSpinner(ct,xmlObj);
				ll.addView(sp);				
				//保存控件与XMLObject的关联
				xmlObj.setObject(sp);								
				lsTextSpinner.add( xmlObj );				
			}else if (tag.equals("textradiogroup")){			
				// With no children the row keeps only its label, and the node is neither bound nor
				// recorded.
				if ( xmlObj.getChildCount() > 0 ){
					RadioGroup rg = createRightRadioGroup(ct);
					// A numeric node text, as synchronizeData writes it, overrides any "checked"
					// attributes. It is compared with the child position i, which also counts
					// non-"text" children, and the same i becomes the button id. Example: for
					// children text A, other, text B and node text "2", B is checked and has id 2.
					boolean isSaved = stringAction.IsNumber(xmlObj.getText());
					int iIndex = 0;
					if(isSaved){
						iIndex = Integer.parseInt(xmlObj.getText());
					}
					
					xmlNode childNode;					
					for(int i=0;i<xmlObj.getChildCount();i++){
						childNode = xmlObj.getChildNode(i);
						if( "text".equals(childNode.getTag())){
						    RadioButton rb = createRadioButton(ct);
						    if( isSaved ){
						    	if(i==iIndex){
						    		rb.setChecked(true);
						    	}
						    	else{
						    		rb.setChecked(false);
						    	}
						    }
						    else{
					   		    if( "1".equals(childNode.getAttrValue("checked"))){
					    		    rb.setChecked(true);
						   		}
					    		else{
					    		    rb.setChecked(false);
						   		}						   		
						    }
							rb.setText(childNode.getText());
							rb.setId(i);
							rg.addView(rb);
						}
					}
					ll.addView(rg);
					//保存控件与XMLObject的关联
					xmlObj.setObject(rg);		
					lsRadioGroup.add( xmlObj );				
				}				
			}
			else{
				// texttext shows a read-only value; it is not recorded, so it is never
				// synchronized.
				TextView tv1 = createRightTextView( ct );
				tv1.setText(xmlObj.getText());
                ll.addView(tv1);				
			}		
			parentLL.addView(ll);
		}
		else if (tag.equals("textcheckbox")){
			LinearLayout ll = createHorizotalLinearLayout( ct );
			// Check box rows use lWeight and lGravity for the label, like other rows.
			TextView tv = createLeftTextView( ct,1 );
			tv.setText( xmlObj.getAttrValue("name") + ":" );
			ll.addView(tv);
            CheckBox cb = createCheckBox(ct);
			if ( xmlObj.getText() != null ){
            	// Only the exact text "1" checks the box.
            	if ( xmlObj.getText().equals("1")){
            		cb.setChecked(true);
            	}
			}
        	ll.addView(cb);	
			xmlObj.setObject(cb);
			lsCheckBox.add( xmlObj );
            parentLL.addView(ll);				
		}
		else if ( ( tag.compareTo("frame") ==0)
			|| ( tag.compareTo("listview") ==0) ){
	        // Parameters are read before the header is built, so they apply to this container's
	        // children and to everything built after them.
	        parserParams( xmlObj );
			 
			// The header holds the icon and the clickable title; a listview also gets a "+"
			// button.
			LinearLayout ll = createTitleLinearLayout( ct );
			TextView tv = createIconTextView( ct);
			ll.addView(tv);
			
			tv = createTitelTextView( ct );
			tv.setText( xmlObj.getAttrValue("name") );
			tv.setOnClickListener( mTitleClkLsner );
			ll.addView(tv);
			
			if( tag.compareTo("frame")==0 ){
				parentLL.addView(ll);			
				// The body is an indented vertical layout. Tagging the title with it lets
				// mTitleClkLsner toggle it, and the children are built recursively into it.
				ll = createLinearLayout( ct );
				tv.setTag(ll);
				
				parentLL.addView( ll );
	            for (int i = 0; i < xmlObj.getChildCount(); i++){			  
				    xmlNode childNode = xmlObj.getChildNode(i);
				    createLayout( childNode,ll, ct );			  
				}				
			}
			else{
				Button bt = createAddButton( ct );
				bt.setOnClickListener( this.mAddButtonClkLsn );
				ll.addView(bt);
				
				parentLL.addView(ll);					
				ll = createLinearLayout( ct );
				// The body's tag and bound object are both the listview node: the dialogs go from
				// a row to its parent to the node, and deinit goes from the node to the body.
				ll.setTag(xmlObj);
				xmlObj.setObject(ll);
				tv.setTag(ll);
				bt.setTag(ll);
				
				// Existing items are built only when a listtitle child exists. The loop runs
				// childCount-1 times and asks for the i-th listitem. Example: children listtitle,
				// listitem, listitem give a count of 3, so i is 0 and 1.
				xmlNode childNode = xmlObj.getChildNode("listtitle",0);
		        if( childNode != null ){
		        	for(int i=0; i < xmlObj.getChildCount()-1; i++){
					  childNode = xmlObj.getChildNode("listitem",i);
					  
				      // Each row shows its item's first child text; an item with no children, or
				      // with null first text, gets no row.
				      if( childNode!=null && childNode.getChildCount()>0 ){
				      	  String strItem = childNode.getChildNode(0).getText();
				      	  if( strItem!=null ){			      	 
						      this.addListItem(ll, strItem,childNode);
				      	  }
				      }
					}					            	
		        }
				parentLL.addView( ll );
				
				this.lsListView.add( xmlObj );
			}
		}
		else if( tag.compareTo("formselect") ==0){
			// Only the first textspinner child is built.
			xmlNode tsObj = xmlObj.getChildNode("textspinner");
			if( tsObj !=null ){
				LinearLayout ll = createHorizotalLinearLayout( ct );
				TextView tv = createTextView( ct );
				tv.setText( tsObj.getAttrValue("name") + ":" );
				ll.addView(tv);
				
				// The spinner is bound to the textspinner child, so synchronizeData updates that
				// child and not the formselect node.
				Spinner sp = createSpinner(ct,tsObj);
				ll.addView(sp);
				
				tsObj.setObject(sp);
				lsTextSpinner.add( tsObj );
				parentLL.addView(ll);
			}			
		}
		else if( tag.compareTo("form") ==0){
			// A form has no view of its own; its children go straight into parentLL.
			parserParams( xmlObj );
            for (int i = 0; i < xmlObj.getChildCount(); i++){			  
			    xmlNode childNode = xmlObj.getChildNode(i);
			    createLayout( childNode,parentLL, ct );			  
			}	
		}
	}
	
	/**
	 * A missing attribute keeps the current value.
	 */
	private void parserParams(xmlNode xmlObj){

		lWeight = parserFloat(xmlObj, "lWeight", lWeight);
	    rWeight = parserFloat(xmlObj, "rWeight", rWeight);

	    lGravity = parserGravity(xmlObj, "lGravity", lGravity);
	    rGravity = parserGravity(xmlObj, "rGravity", rGravity);
	}
	
	private  float  parserFloat(xmlNode xmlObj,String attr,float idefault){
		
		float fw = idefault;
		String value = xmlObj.getAttrValue(attr);
		if( value!=null ){
			// A present but non-numeric value throws NumberFormatException out of createLayout and
			// init.
			fw = Float.parseFloat(value);
		}
		return fw;
	}
	private int parserGravity(xmlNode xmlObj,String attr,int idefault ){
		
		int iGravity = idefault;
		String value = xmlObj.getAttrValue(attr);
		if( value!=null ){
			// Only the exact lowercase words match; any other value keeps idefault.
			if( value.equals("left") ){
				iGravity = Gravity.LEFT;
			}else if( value.equals("right") ){
				iGravity = Gravity.RIGHT;
			}else if( value.equals("center") ){
				iGravity = Gravity.CENTER;
			}
		}		
		return iGravity;
	}
	
	/**
	 * Appends one clickable row. The row's tag and the item's bound object link the view and the
	 * listitem node both ways, which itemModifyDialog uses.
	 */
	private void addListItem( LinearLayout parentLL,String text, xmlNode xmlNodeObj ){
		
		TextView tv = new TextView(parentLL.getContext());
		tv.setTextSize( TypedValue.COMPLEX_UNIT_SP,iTextSize );
		tv.setTextColor( iTextColor );
		tv.setPadding(0, 0, 0,iLayoutPadding );
		tv.setText( text );
		tv.setTag(xmlNodeObj );
		
		xmlNodeObj.setObject(tv);
		
		tv.setOnClickListener( mItemModifyClkLsn );
		parentLL.addView( tv );				
	}
	    
	private LinearLayout createTitleLinearLayout( Context ct ){
		LinearLayout ll = createHorizotalLinearLayout( ct );
		ll.setPadding(0, 0, 0,iLayoutPadding );
		return ll;
	}
	/**
	 * Starts as "v" because bodies start visible; mTitleClkLsner switches between "v" and ">".
	 */
	private TextView createIconTextView( Context ct ){
		TextView tv = new TextView(ct);
		tv.setLayoutParams( new LinearLayout.LayoutParams( iIconWidth,LinearLayout.LayoutParams.MATCH_PARENT ) );
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,iTextSize);	
		tv.setPadding(iTitleTextPadding, iTitleTextPadding, iTitleTextPadding,iTitleTextPadding);
		tv.setGravity( Gravity.CENTER );
		tv.setBackgroundColor(iTitleBackground);
		tv.setTextColor(iTextColor);
		tv.setText("v");		
		return tv;	
	}
	
	private TextView createTitelTextView( Context ct ){
		TextView tv = new TextView(ct);
		// Weight 1 lets the title fill the header beside the fixed-width icon and add button.
		tv.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1 ) );
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,iTextSize);	
		tv.setPadding(0, iTitleTextPadding, 0,iTitleTextPadding);
		tv.setGravity( Gravity.LEFT );
		tv.setBackgroundColor(iTitleBackground);
		tv.setTextColor(iTextColor);
		return tv;
	}
	private Button createAddButton(Context ct ){
		Button bt = new Button(ct);
		bt.setLayoutParams( new LinearLayout.LayoutParams( iAddButtonWidth,LinearLayout.LayoutParams.MATCH_PARENT ) );
		bt.setPadding(0, 0, 0,0);
		bt.setTextSize(TypedValue.COMPLEX_UNIT_SP,  iTextSize);	
	    bt.setBackgroundColor(iTitleBackground);
	    bt.setText("+");
	    bt.setTextColor(iTextColor);
	    return bt;
	}
	/**
	 * 创建构建布局参数
	 */
	private LinearLayout.LayoutParams createLayoutParams(float fWeight){
		
		LinearLayout.LayoutParams layParams;
		
		// A weight in (0, 1] gives MATCH_PARENT width with that weight. Any other value, including
		// 0, a negative or 1.5, gives wrap content with no weight. createCheckBox passes 0 to get
		// wrap content.
		if( fWeight>0 && fWeight<=1 ){
			layParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,fWeight );
		}
		else{
			layParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT );
		}		
		return layParams;
	}
	
	private TextView createRightTextView( Context ct ){
		TextView tv = new TextView(ct);
		tv.setLayoutParams( this.createLayoutParams(rWeight));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,iTextSize);	
		tv.setPadding(0, 0, 0,iTitleTextPadding);
		tv.setTextColor(iTextColor);
		tv.setGravity( rGravity );
		return tv;
	}

	
	private TextView createLeftTextView( Context ct,float iWeight){
		TextView tv = new TextView(ct);
		// Uses lWeight and lGravity exactly as createTextView does.
		tv.setLayoutParams( this.createLayoutParams(lWeight));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,iTextSize);	
		tv.setPadding(0, 0, iTextPaddingRight,0);
		tv.setTextColor(iTextColor);
		tv.setGravity( lGravity );
		return tv;
	}

	private TextView createTextView( Context ct ){
		TextView tv = new TextView(ct);
		tv.setLayoutParams( this.createLayoutParams(lWeight));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,iTextSize);	
		tv.setPadding(0, 0, iTextPaddingRight,0);
		tv.setTextColor(iTextColor);
		tv.setGravity( lGravity );
		return tv;
	}
	private EditText createEditText( Context ct ){
		EditText et = new EditText( ct );
		et.setLayoutParams( createLayoutParams(rWeight) );
		et.setTextSize(TypedValue.COMPLEX_UNIT_SP,iTextSize);	
		et.setTextColor( iTextColor );
		// Vertical centering keeps the text in the middle of the row height whatever rGravity is.
		et.setGravity( rGravity | Gravity.CENTER_VERTICAL );			
		return et;
	}
	private RadioGroup createRightRadioGroup(Context ctt){
		RadioGroup rg = new RadioGroup( ctt );
		// rWeight is applied directly here, not through createLayoutParams, so values outside (0,
		// 1] still act as weights.
		rg.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,rWeight) );
		return rg;
	}
	private RadioButton createRadioButton(Context ctt){		
		RadioButton rb = new RadioButton( ctt );
		rb.setTextSize(TypedValue.COMPLEX_UNIT_SP,iTextSize);	
		rb.setTextColor( iTextColor );
		rb.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT) );
		return rb;
	}	
	
	private CheckBox createCheckBox(Context ctt){		
		CheckBox cb = new CheckBox( ctt );
		cb.setTextSize(TypedValue.COMPLEX_UNIT_SP,iTextSize);	
		cb.setTextColor( iTextColor );
		cb.setLayoutParams( createLayoutParams(0) );
		return cb;
	}	

	
	private Spinner createSpinner(Context ct,xmlNode xmlObj){
		
		Spinner sp = new Spinner( ct );
		sp.setLayoutParams( createLayoutParams(rWeight) );
		
		// Entries are the texts of "text" children in order; the node's own text holds the
		// selected position.
		ArrayList<String>  spinData = new ArrayList<String>();
		for(int i=0;i<xmlObj.getChildCount();i++){
			xmlNode childNode = xmlObj.getChildNode(i);
			if ( childNode.getTag().equals("text")){
                spinData.add(childNode.getText());
			}
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>( ct,   android.R.layout.simple_spinner_item, spinData ); 
        adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );	   
        sp.setAdapter( adapter ); 
	    // Selection defaults to 0. Example: with three entries, node text "2" selects 2, while "7"
	    // or "x" keeps 0, because out-of-range indexes are skipped and parse errors are swallowed.
	    sp.setSelection(0);
	    String strIndex = xmlObj.getText();
	    if(strIndex!=null){
	    	try{
	    		int index = Integer.parseInt(strIndex);
	    		if( index>=0 && index < sp.getCount() ){
	    		    sp.setSelection( index );
	    		}
	    	}catch(Exception e){
	    		    		
	    	}
	    }
	    return sp;
	}
	private LinearLayout createHorizotalLinearLayout( Context ct ){
		LinearLayout ll = new LinearLayout( ct );
		ll.setOrientation( LinearLayout.HORIZONTAL );		
		ll.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT) );		
    	return ll;
	}
	/**
	 * 创建各级分组布局
	 */
	private LinearLayout createLinearLayout( Context ct ){
		LinearLayout ll = new LinearLayout( ct );
		ll.setOrientation( LinearLayout.VERTICAL );		
		// Left padding indents each nested frame body one step further than its parent.
		ll.setPadding(iLayoutPaddingLeft, 0, 0,0);
		ll.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT) );		
    	return ll;
	}
	
	private FrameLayout createFrameLayout( Context ct ){
		FrameLayout fl = new FrameLayout( ct );
		fl.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT) );		
    	return fl;
	}

	private LinearLayout createDialogLinearLayout(Context ct){
		LinearLayout ll = new LinearLayout( ct );
		ll.setOrientation( LinearLayout.VERTICAL );		
		// Pads both sides so dialog fields do not touch the dialog edges.
		ll.setPadding(iLayoutPaddingLeft, 0, iLayoutPaddingLeft,0);
		ll.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT) );		
    	return ll;		
	}
		
	/**
	 * Recurses through form and frame children. For textedit and textspinner it clears the
	 * binding, and for listview it also clears the body tag and each row's tag. Other tags,
	 * including formselect, textradiogroup and textcheckbox, are left as they are.
	 */
	private void objectDettach(xmlNode xmlObj){
		
		if( xmlObj == null ){
			return;
		}
		String tag = xmlObj.getTag();
		if ( (tag.compareTo("textedit")==0) 
		   ||( tag.compareTo("textspinner" )==0 ) 			
		){
			xmlObj.setObject(null);
		}
		else if ( tag.compareTo("frame")==0 ){
			xmlNode childNode;
			for(int i = 0; i < xmlObj.getChildCount(); i++)
			{
			  childNode = xmlObj.getChildNode(i);
			  this.objectDettach(childNode);
			}
					
		}
		else if ( tag.compareTo("listview")==0 ) {
			LinearLayout ll = (LinearLayout) xmlObj.getObject();
			if( ll!=null ){
			
			    ll.setTag(null);
			    xmlObj.setObject(null);
			
			    for(int i = 0; i < ll.getChildCount(); i++){
				    View v = ll.getChildAt(i);
					v.setTag(null);
				}
			}			
		}
		else if ( tag.compareTo("form")==0 ){
			for(int i = 0; i < xmlObj.getChildCount(); i++)
			{
				xmlNode childNode = xmlObj.getChildNode(i);
			    this.objectDettach(childNode);
			}
		}				
	}
	
	/**
	 * 同步控件的数据
	 */
	public void synchronizeData(){
		
		// Writes control state into node text: edit content, spinner position and radio id as
		// decimal strings, and "1" or "0" for check boxes. Unbound nodes are skipped.
		EditText tv;
		Spinner sp;
		xmlNode xmlObj;
		
		for(int i=0;i<lsEditText.size();i++){
			xmlObj = lsEditText.get(i);
			tv = (EditText)xmlObj.getObject();
			if(tv!=null){
				xmlObj.setText( tv.getText().toString() );
			}			
		}
		for(int i=0;i<lsTextSpinner.size();i++){
			xmlObj = lsTextSpinner.get(i);
			sp = (Spinner)xmlObj.getObject();
			if(sp!=null){
                xmlObj.setText( String.valueOf(sp.getSelectedItemPosition()) );
			}				
		}
		// getCheckedRadioButtonId returns -1 when no button is checked, so "-1" is then stored.
		for(int i=0;i<lsRadioGroup.size();i++){
			xmlObj = lsRadioGroup.get(i);
			RadioGroup rg = (RadioGroup)xmlObj.getObject();
			if(rg!=null){
				// The checked id is the child position that createLayout reads back.
				xmlObj.setText( String.valueOf(rg.getCheckedRadioButtonId()) );
			}
		}
		for(int i=0;i<lsCheckBox.size();i++){
			xmlObj = lsCheckBox.get(i);
			CheckBox cb = (CheckBox)xmlObj.getObject();
			if(cb!=null){
				xmlObj.setText( cb.isChecked() ? "1" : "0" );
			}
		}
	}	
	/**
	 * 校验数据是否符合要求
	 */
	public xmlNode checkEditText(){
		
		// Reads node text, not the live EditText, so call synchronizeData first. Returns the first
		// node in build order whose "notnull" is exactly "true" and whose text is null or empty,
		// or null if there is none.
		xmlNode child = null;		
		xmlNode xmlObj;
		for(int i=0;i<lsEditText.size();i++){
			xmlObj = lsEditText.get(i);
			
			if (xmlObj!=null){
				if("true".equals(xmlObj.getAttrValue("notnull"))){
					if( xmlObj.getText() == null || "".compareTo(xmlObj.getText())==0 ){
					    child = xmlObj;
					    break;
					}
				}
			}
		}
		return child;
	}
	public void scrollTo(xmlNode xmlObj){
		
		if( xmlObj!=null ){
			// The cast needs a textedit node, such as one returned by checkEditText; a node bound
			// to another control throws ClassCastException.
			EditText tv = (EditText) xmlObj.getObject();
			if( tv != null ){
				// iTop starts at the edit's bottom within its parent and adds each ancestor's top
				// until the ScrollView, which gives the bottom in scroll content coordinates.
				// Example: bottom 40, row top 500 and form top 300 give 840; with a viewport of
				// 600 it scrolls to 240. With no ScrollView ancestor, only focus is requested.
				int iTop = tv.getBottom();
				View ly = (View) tv.getParent();
				
				while ( ly!=null && ly instanceof ScrollView == false ){
					iTop += ly.getTop();
					ly = (View) ly.getParent();
				}
				if( ly instanceof ScrollView  ){
					ScrollView scrollView = (ScrollView)ly;
					int off = iTop - scrollView.getHeight(); 
					if( off>0 ){
						scrollView.scrollTo( 0,off );
					}
				}
				tv.requestFocus();
			}
		}		
	}
	
	public ArrayList<String> getEditText(){
		
		// Returns the node texts, so they reflect the last synchronizeData or the original XML; a
		// null text becomes "".
		ArrayList<String> ls = new ArrayList<String>();
		
		if( this.lsEditText.size()<=0 ){
			return ls;
		}
		else{
			xmlNode xmlObj; 
			String strText;
			for(int i=0;i<lsEditText.size();i++){
				xmlObj = lsEditText.get(i);
				if(xmlObj!=null){
					strText = xmlObj.getText();
		            if( strText != null ){
		            	ls.add(strText);
		            }
		            else{
		            	ls.add("");
		            }		
				}
			}
		    return ls;
		}	
	}	
	
	public ArrayList<String> getSpinner(int index){
		
		// Each entry is node text, which after synchronizeData is the selected position as a
		// decimal string; a null text becomes "".
		ArrayList<String> ls = new ArrayList<String>();
		
		if( this.lsTextSpinner.size()<=0 ){
			return ls;
		}
		else{
			xmlNode xmlObj; 
			String strText;
			for(int i=0;i<lsTextSpinner.size();i++){
				xmlObj = lsTextSpinner.get(i);
				if(xmlObj!=null){
					strText = xmlObj.getText();
		            if( strText != null ){
		            	ls.add(strText);
		            }
		            else{
		            	ls.add("");
		            }		
				}
			}
		    return ls;
		}		
	}
	
	/**
	 * A new instance is made for each "+" click, so ls holds only this dialog's fields, in
	 * listtitle child order.
	 */
	private class itemAddDialog{
		
		private LinearLayout parentLL = null;
		private ArrayList<EditText> ls = new ArrayList<EditText>();
		private DialogInterface.OnClickListener mClkLsner = new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				
				if( whichButton == DialogInterface.BUTTON_POSITIVE ){
					if( parentLL != null ){
						// On Add, a listitem with one "edit" child per field is appended to the
						// list node, and the first field becomes the new row's text. Example:
						// titles Name and Phone give two edit children and a row showing Name.
						// Cancel changes nothing.
						xmlNode parentXmlObj = (xmlNode) parentLL.getTag();
						xmlNode listItemXmlObj = parentXmlObj.addChildNode("listitem", null);
						EditText edit;
						for( int i=0;i<ls.size(); i++){
							edit = ls.get(i);							
							listItemXmlObj.addChildNode("edit", edit.getText().toString());
							if( i==0 ){
							   addListItem( parentLL, edit.getText().toString(),listItemXmlObj );
							}
						}
					}
				}
			}
		};
		
		public itemAddDialog( LinearLayout listBody ){			
			parentLL = listBody;
		}
		
		public void showDialog() {
			
			if( parentLL!= null){
				xmlNode xmlObj = (xmlNode) this.parentLL.getTag();
				if ( xmlObj!=null ){
					// Without a listtitle child no dialog is shown.
					xmlNode listTitleXmlObj = xmlObj.getChildNode("listtitle");
					if( listTitleXmlObj != null){
						xmlNode titleXmlObj;
						Context ct = this.parentLL.getContext();
						LinearLayout dialogly = createDialogLinearLayout(ct);		        

						for( int i=0;i<listTitleXmlObj.getChildCount();i++){
							titleXmlObj = listTitleXmlObj.getChildNode(i);									    
							TextView label = new TextView(ct);
							label.setTextSize( TypedValue.COMPLEX_UNIT_SP,iTextSize );	
						    label.setText(titleXmlObj.getText()+ ":" );
						    EditText et = new EditText(ct);
						    et.setTextSize( TypedValue.COMPLEX_UNIT_SP,iTextSize );
							this.ls.add(et);
						    dialogly.addView( label );
						    dialogly.addView( et );
						}
						AlertDialog.Builder dlg = new AlertDialog.Builder(ct);						
						dlg.setTitle( xmlObj.getAttrValue("name") );
						dlg.setView( dialogly );						
						dlg.setPositiveButton( sResAdd, mClkLsner );
					    dlg.setNegativeButton( sResCancel, mClkLsner );
					    dlg.create();
					
					    dlg.show();
					}
				}
			}
		}		
	}
	
    private class itemModifyDialog{
		
		private TextView tv = null;
		private ArrayList<EditText> ls = new ArrayList<EditText>();
		private DialogInterface.OnClickListener mClkLsner = new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				
				// Modify is the positive button and Delete the neutral one; Cancel falls through
				// and changes nothing.
				if( whichButton == DialogInterface.BUTTON_POSITIVE || whichButton == DialogInterface.BUTTON_NEUTRAL ){
					if( tv!=null ){
						LinearLayout ly = (LinearLayout)tv.getParent();							
						if ( ly!=null ){
							xmlNode item = (xmlNode) tv.getTag();
							if ( whichButton == DialogInterface.BUTTON_POSITIVE){
								EditText edit;
								for( int i=0;i<ls.size(); i++){
									edit = ls.get(i);							
									// Field i is written to child i of the item, matching the
									// title order used when the item was added. A field past the
									// item's children becomes a new "edit" child, as the add
									// dialog makes them.
									if( item.getChildCount() > i ){
										item.getChildNode(i).setText(edit.getText().toString());
									}
									else{
										item.addChildNode("edit", edit.getText().toString());
									}
									if( i==0){
										tv.setText(edit.getText());
									}
								}
							}
							else{
								// Delete removes the item from the list node and its row from the
								// body.
								xmlNode xmlObj = (xmlNode) ly.getTag();
								xmlObj.delChildNode(item);
								ly.removeView(tv);
							}
						}
					}
				}							
			}
		};
		
		public itemModifyDialog(TextView row){			
			tv = row;
		}
		
		public void showDialog() {
			
			if( tv!= null){
				LinearLayout parentLL   = (LinearLayout)tv.getParent();
				if ( parentLL != null ){
					xmlNode xmlObj = (xmlNode) parentLL.getTag();
					if ( xmlObj!=null ){
						xmlNode listTitleXmlObj = xmlObj.getChildNode("listtitle");
						xmlNode itemXmlObj = (xmlNode) this.tv.getTag();
						if( listTitleXmlObj != null){
							xmlNode titleXmlObj;
							Context ct = parentLL.getContext();
							LinearLayout dialogly = createDialogLinearLayout(ct);		        

							for( int i=0;i<listTitleXmlObj.getChildCount();i++){
								titleXmlObj = listTitleXmlObj.getChildNode(i);									    
								TextView label = new TextView(ct);
								label.setTextSize( TypedValue.COMPLEX_UNIT_SP,iTextSize );	
							    label.setText(titleXmlObj.getText()+ ":" );
							    EditText et = new EditText(ct);
							    et.setTextSize( TypedValue.COMPLEX_UNIT_SP,iTextSize );
								// Fields are prefilled by position from the item's children;
								// fields beyond them start empty.
								if( itemXmlObj.getChildCount() > i ){
									 et.setText(itemXmlObj.getChildNode(i).getText());
								}
								this.ls.add(et);
							    dialogly.addView( label );
							    dialogly.addView( et );
							}
							AlertDialog.Builder dlg = new AlertDialog.Builder(ct);						
							dlg.setTitle( xmlObj.getAttrValue("name") );
							dlg.setView( dialogly );						
							dlg.setPositiveButton( sResModify, mClkLsner );
						    dlg.setNeutralButton(sResDelete, mClkLsner );
						    dlg.setNegativeButton(sResCancel, mClkLsner );
						    dlg.create();
						
						    dlg.show();
						}
					}					
				}
			}		
		}		
	}	
}
