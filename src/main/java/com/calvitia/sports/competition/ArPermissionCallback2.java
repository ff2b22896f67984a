/*
 * Receives the single permission result from TaskArClickListener's request. When it is granted, it
 * launches UnityPlayerPortraitBackActivity, passing the AR task's resource list and the ids held
 * by the fragment and task entity. When it is refused, it shows a toast asking the user to turn
 * the permissions on.
 */
package com.calvitia.sports.competition;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.ar.UnityPlayerPortraitBackActivity;
import rx.functions.Action1;

import java.util.ArrayList;

class ArPermissionCallback2    implements Action1<Boolean>
    {
        final TaskArClickListener owner;

        ArPermissionCallback2(TaskArClickListener l) {
            owner = l;
        }

        @Override
        public void call(Boolean isGranted) {
            if (isGranted) {
                Intent intent = new Intent(owner.fragment.getActivity(), UnityPlayerPortraitBackActivity.class);
                intent.putExtra("ar_type", 3);
                // The resource list is cast to ArrayList, so any other List type returned by
                // getResources throws ClassCastException.
                intent.putStringArrayListExtra("task_url", (ArrayList<String>) owner.taskEntity.getResources());
                intent.putExtra("activity_id", owner.fragment.missionId);
                intent.putExtra("path_id", owner.fragment.pathId);
                intent.putExtra("item_id", owner.fragment.itemId);
                intent.putExtra("task_ar_num", owner.fragment.arPicturesCount2d);
                intent.putExtra("task_id", owner.taskEntity.getId());
                intent.putExtra("mission_type", owner.taskEntity.getType());
                intent.putExtra("is_extra", owner.taskEntity.getIs_extra_mission());
                intent.putExtra("ticketId", owner.taskEntity.getPrize_ticket_id());
                // This dereferences fragment.response, which MissionNowInfoHandler.onFinish always
                // leaves non-null, falling back to the cached mission info when needed.
                intent.putExtra("extraMissionInfo", owner.fragment.response.getResponse().getExtraMissionInfo());
                intent.putExtra("is_city_treasure", owner.fragment.isTreasureHunt());

                owner.fragment.startActivity(intent);
            }
            else {
                App.Instance()
                        .showToast("请开启对应权限，才可以正常使用");
            }
        }
    }
