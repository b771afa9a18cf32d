/*
 * Builds one dialog from a fixed layout, then keeps only the rows chosen by the style number given
 * to the constructor. The style is read once, in onCreate. All six buttons feed one onClick, which
 * passes each click to the registered DialogButtonListener; buttons are paired so that two ids
 * share each callback. The back key also tells the listener. The text setters write into views
 * that onCreate looks up, so they work only after the dialog has been created, for example by
 * show(); before that the view fields are null.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ButtonDialog extends Dialog implements View.OnClickListener
{
  /**
   * May be null at any time, so every callback below is guarded, and a click without a listener
   * does nothing.
   */
  DialogButtonListener    clickListener;
  Context                 context;
  /**
   * Read only in onCreate; 1, 2 and 3 each pick a layout, and any other value takes the final
   * branch.
   */
  int                     style;
  /**
   * Public so callers can read what the user typed, but the row holding it stays only in the final
   * style branch.
   */
  public EditText         inputField;
  Button                  leftButton,
                  rightButton,
                  submitButton,
                  oneButton,
                  twoButton,
                  threeButton;
  TextView                messageView,
                  titleView;
  LinearLayout            thirdRow,
                  secondRow,
                  firstRow,
                  messageRow,
                  inputRow;

  public ButtonDialog( Context context, int style )
  {
    // The theme is fixed for every style; only the layout rows vary.
    super( context, R.style.MyDialogTheme );
    this.context = context;
    this.style = style;
  }

  /**
   * Goes through cancel rather than dismiss, so any cancel listener set on the dialog also runs.
   */
  public final void DialgCancel()
  {
    cancel();
  }

  public final void onClick( View v )
  {
    // btn_left and btn_one both call DialogLeftBTOnClick, btn_programe and btn_two both call
    // DialogOneButton, and btn_styleright and btn_three both call DialogRigtBTOnClick. Other ids
    // fall through, and no branch closes the dialog, so the listener must do that itself.
    switch ( v.getId() )
    {
      case R.id.btn_left:
        if ( clickListener == null )
          break;
        clickListener.DialogLeftBTOnClick();
        break;
      case R.id.btn_programe:
        if ( clickListener == null )
          break;
        clickListener.DialogOneButton();
        break;
      case R.id.btn_styleright:
        if ( clickListener == null )
          break;
        clickListener.DialogRigtBTOnClick();
        break;
      case R.id.btn_one:
        if ( clickListener == null )
          break;
        clickListener.DialogLeftBTOnClick();
        break;
      case R.id.btn_two:
        if ( clickListener == null )
          break;
        clickListener.DialogOneButton();
        break;
      case R.id.btn_three:
        if ( clickListener == null )
          break;
        clickListener.DialogRigtBTOnClick();
        break;

    }
  }

  protected final void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    // The layout must hold every id looked up below; a missing one leaves a null field and the
    // first call on it throws.
    setContentView( R.layout.buttondialog );
    LinearLayout linearlayout = ( LinearLayout ) findViewById( R.id.layout );
    // Alpha runs from 0 to 255, so 1 leaves the root background almost fully transparent.
    linearlayout.getBackground().setAlpha( 1 );
    titleView = ( TextView ) findViewById( R.id.dialog_title );
    // Default title; setDialogTitle can replace it once creation has finished.
    titleView.setText( R.string.popup_title );
    messageView = ( TextView ) findViewById( R.id.btn_stylemessage );
    inputField = ( EditText ) findViewById( R.id.et_styleinput );
    leftButton = ( Button ) findViewById( R.id.btn_left );
    leftButton.setOnClickListener( this );
    rightButton = ( Button ) findViewById( R.id.btn_styleright );
    rightButton.setOnClickListener( this );
    submitButton = ( Button ) findViewById( R.id.btn_programe );
    submitButton.setOnClickListener( this );
    oneButton = ( Button ) findViewById( R.id.btn_one );
    twoButton = ( Button ) findViewById( R.id.btn_two );
    threeButton = ( Button ) findViewById( R.id.btn_three );
    // Listeners are set on all six buttons whatever the style; buttons in rows removed below are
    // detached and get no clicks.
    oneButton.setOnClickListener( this );
    twoButton.setOnClickListener( this );
    threeButton.setOnClickListener( this );
    thirdRow = ( LinearLayout ) findViewById( R.id.row_third );
    secondRow = ( LinearLayout ) findViewById( R.id.row_b );
    firstRow = ( LinearLayout ) findViewById( R.id.row_a );
    messageRow = ( LinearLayout ) findViewById( R.id.style_message );
    inputRow = ( LinearLayout ) findViewById( R.id.style_input );
    // the style picks which rows stay in the dialog
    if ( style == 1 )
    {
      // Style 1 keeps firstRow and thirdRow.
      linearlayout.removeView( messageRow );
      linearlayout.removeView( inputRow );
      linearlayout.removeView( secondRow );
    } else if ( style == 2 )
    {
      // Style 2 keeps messageRow and thirdRow.
      linearlayout.removeView( firstRow );
      linearlayout.removeView( inputRow );
      linearlayout.removeView( secondRow );
    }else if ( style == 3 )
    {
      // Style 3 keeps firstRow and secondRow.
      linearlayout.removeView( thirdRow );
      linearlayout.removeView( messageRow );
      linearlayout.removeView( inputRow );
    }  else
    {
      // Any other style, for example 0, keeps thirdRow and inputRow, the only case that shows
      // inputField.
      linearlayout.removeView( firstRow );
      linearlayout.removeView( messageRow );
      linearlayout.removeView( secondRow );
    }
  }

  public final boolean onKeyDown( int keyCode, KeyEvent event )
  {
    // The listener is told first, but the event still goes to super, so the dialog's default back
    // handling also runs.
    if ( keyCode == KeyEvent.KEYCODE_BACK && clickListener != null )
    {
      clickListener.callBack();
    }
    return super.onKeyDown( keyCode, event );

  }

  /**
   * Replaces any earlier listener; passing null turns off all callbacks.
   */
  public final void setDialogBtClickinterfaceListen(
      DialogButtonListener callback )
  {
    this.clickListener = callback;
  }

  public final void setDialogLeftButText( int i )
  {
    leftButton.setText( i );
  }

  public final void setDialogLeftButText( String s )
  {
    leftButton.setText( s );
  }

  public final void setDialogMessage( int i )
  {
    messageView.setText( i );
  }

  public final void setDialogMessage( String s )
  {
    messageView.setText( s );
  }

  /**
   * Sets gravity to CENTER_HORIZONTAL alone, so any earlier vertical gravity on the message is
   * dropped.
   */
  public final void setDialogMessageCental()
  {
    messageView.setGravity( Gravity.CENTER_HORIZONTAL );
  }

  public final void setDialogOneButText( int i )
  {
    oneButton.setText( i );
  }

  public final void setDialogOneButText( String s )
  {
    oneButton.setText( s );
  }

  public final void setDialogRightButText( int i )
  {
    rightButton.setText( i );
  }

  public final void setDialogRightButText( String s )
  {
    rightButton.setText( s );
  }

  public final void setDialogSumitButText( int i )
  {
    submitButton.setText( i );
  }

  public final void setDialogSumitButText( String s )
  {
    submitButton.setText( s );
  }

  public final void setDialogThreeButText( int i )
  {
    threeButton.setText( i );
  }

  public final void setDialogThreeButText( String s )
  {
    threeButton.setText( s );
  }

  public final void setDialogTitle( int i )
  {
    titleView.setText( i );
  }

  public final void setDialogTitle( String s )
  {
    titleView.setText( s );
  }

  public final void setDialogTwoButText( int i )
  {
    twoButton.setText( i );
  }

  public final void setDialogTwoButText( String s )
  {
    twoButton.setText( s );
  }

}
