/*
 * Adds a fence number to the single-fence alarm; because callSuper is true, equals, hashCode and
 * toString also use every inherited field.
 */
package com.zw.domain.msg.kks;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class MultipleEnclosureAlarm extends SingleEnclosureAlarm {
    private Integer enclosureID; // 围栏编号
}
