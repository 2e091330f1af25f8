package z.td.component.bean.zinterface.base;

import java.io.Serializable;

/** What every data interface of the lists and holders is: a bean that can be kept and passed on. */
public interface BaseBeanAble extends Serializable {
}
